/*
 * Boolean result contract under a fixed key. Credit navigators set it to true to signal a refresh.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.navigation.ResultContract

object UpdateMainCreditContract : ResultContract<Boolean>("credit.operation.update.result.key")
