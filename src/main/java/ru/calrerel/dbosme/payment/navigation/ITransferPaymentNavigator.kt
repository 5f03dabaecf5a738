package ru.calrerel.dbosme.payment.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

/**
 * Builds on IBaseNavigator, not IBaseNewPaymentNavigator, so it has no save-result,
 * payer-requisites or field-selection navigation. Results come back only through
 * getOperationResult.
 */
interface ITransferPaymentNavigator : IBaseNavigator{

    /**
     * Сохранение результата создания платежа
     * @see [getOperationResult]
     */
    fun setPaymentResult(paymentCreateResult: PaymentCreateResult)

    /**
     * Получение результата операции
     * @see [setPaymentResult]
     * @param callback Функция которая вернёт результат операции
     */
    fun getOperationResult(callback: (OperationResultContainer) -> Unit)

    /**
     * Переход к смс-подтверждению
     * @param singleSignData Данные для подписи одного документа
     */
    fun navigateToSmsConfirm(singleSignData: SignData.SingleSignData)
}
