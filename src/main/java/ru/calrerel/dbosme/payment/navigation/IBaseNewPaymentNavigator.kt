package ru.calrerel.dbosme.payment.navigation

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.payment.presentation.common.PayerInputModel
import ru.calrerel.dbosme.paymentcreate.api.model.PaymentSaveResultInfo
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContainer
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

/**
 * Extends IFieldSelectionNavigator, so implementers must also provide its field-selection
 * navigation.
 */
interface IBaseNewPaymentNavigator :IFieldSelectionNavigator {

    /**
     * The save result, the screen model and the source tag are passed together, and none may be
     * null.
     */
    fun navigateToPaymentSaveResult(paymentSaveResultInfo: PaymentSaveResultInfo,
                                    screenResultModel: ScreenResultModel,
                                    paymentSourceTag: PaymentSourceTag)

    fun navigateToPayerRequisites(payerInputModel: PayerInputModel)

    /**
     * Only the single-document SignData variant is accepted here.
     */
    fun navigateToSmsConfirm(singleSignData: SignData.SingleSignData)

    /**
     * Возврат обратно на главный экран
     */
    fun navigateUpToNavigationFragment()

    /**
     * Сохранение результата создания платежа
     * @see [getSaveResult]
     */
    fun setPaymentResult(paymentCreateResult: PaymentCreateResult)

    /**
     * Получение результата создания платежа
     * @see [setPaymentResult]
     * @param callback Функция, которая вернёт результат
     */
    fun getSaveResult(callback: (PaymentSaveResultContainer) -> Unit)

    /**
     * Получение результата операции
     * @param callback Функция которая вернёт результат операции
     */
    fun getOperationResult(callback: (OperationResultContainer) -> Unit)
}
