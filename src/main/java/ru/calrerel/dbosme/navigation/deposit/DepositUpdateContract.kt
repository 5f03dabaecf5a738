/*
 * Boolean result contract under a fixed key, set by both deposit SMS navigators.
 */
package ru.calrerel.dbosme.navigation.deposit

import ru.calrerel.dbosme.navigation.ResultContract

object DepositUpdateContract : ResultContract<Boolean>("deposit.operation.update.result.key")
