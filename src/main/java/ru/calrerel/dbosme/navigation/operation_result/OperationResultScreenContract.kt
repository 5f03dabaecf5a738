/*
 * Boolean result contract that is set to true when returning to SMS confirmation.
 */
package ru.calrerel.dbosme.navigation.operation_result

import ru.calrerel.dbosme.navigation.ResultContract

object OperationResultScreenContract : ResultContract<Boolean>("operation.result.screen.key")
