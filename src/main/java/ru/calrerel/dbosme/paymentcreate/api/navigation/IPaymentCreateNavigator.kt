package ru.calrerel.dbosme.paymentcreate.api.navigation

import android.os.Bundle

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

/**
 * setPaymentResult takes a PaymentCreateResult; getOperationResult hands on the SMS confirmation outcome. getSaveResult receives a
 * PaymentSaveResultContainer: SaveSuccess or SaveError. navigateToPaymentSaveResult takes a raw
 * Bundle, so this interface does not type-check its keys.
 */
interface IPaymentCreateNavigator : IBaseNavigator {

    /**
     * Устанавливаем результат операции создания операции для передачи в другую фичу
     * @param result результат
     */
    fun setPaymentResult(result: PaymentCreateResult)

    /**
     * Устанавливаем результат операции создания шаблона для передачи в другую фичу
     * @param result результат
     */
    fun setTemplateResult(result: TemplateResult)

    /**
     * Метод для получения результата операции создания операции
     */
    fun getOperationResult(callback: (OperationResultContainer) -> Unit)

    /**
     * Навигация на экран подписи операции СМС паролем
     * @param smsConfirmData данные для подписи
     */
    fun navigateToSmsConfirm(smsConfirmData: SignData.SingleSignData)

    /**
     * Навигация на экран завершения создания платежа
     * @param data данные результата
     */
    fun navigateToPaymentSaveResult(data: Bundle)

    /**
     * Метод для получения результата завершения создания платежа
     */
    fun getSaveResult(callback: (PaymentSaveResultContainer) -> Unit)

    /**
     * Навигация на экран обратной связи
     */
    fun navigateToFeedback()

    /**
     * Навигация на предыдущие экраны с обновлением данных всех аккаунтов на экране навигации
     */
    fun navigateUpWithUpdate()

    /**
     * Навигация на предыдущие экраны до фрагмента Navigation
     */
    fun navigateUpToNavigationFragment()
}
