/*
 * Navigation contract for SMS confirmation: opening an operation result under a category or a poll
 * by id, storing a result container, and registering a repeat-payment callback.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

interface ISmsConfirmNavigator : IBaseNavigator {
    fun navigateToOperationResult(model: OperationResultModel, category: String)
    fun onRepeatPaymentClicked(callback: () -> Unit)
    fun navigateToPollFragment(pollId: String)
    fun setOperationResult(container: OperationResultContainer)
}
