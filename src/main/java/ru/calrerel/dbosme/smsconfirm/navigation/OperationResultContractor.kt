/*
 * Result contract for OperationResultContainer values, identified by the key string it passes.
 */
package ru.calrerel.dbosme.smsconfirm.navigation

import ru.calrerel.dbosme.navigation.ResultContract

internal object OperationResultContractor :
    ResultContract<OperationResultContainer>("operation.result.key")
