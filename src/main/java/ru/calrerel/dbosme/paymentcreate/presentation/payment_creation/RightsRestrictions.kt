package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

/**
 * Sealed, so an exhaustive when expression without else must cover all six objects. Adding one
 * forces each such when to be updated.
 */
sealed interface RightsRestrictions {
    /**
     * Нет ограничений
     */
    object None : RightsRestrictions

    /**
     * Мой шаблон и не могу подписывать
     */
    object MyTemplateAndCanNotSign : RightsRestrictions

    /**
     * Чужой шаблон и не могу подписывать
     */
    object NotMyTemplateAndCanNotSign : RightsRestrictions

    /**
     * Создание платежа и не могу подписывать
     */
    object PaymentCanNotSign : RightsRestrictions

    /**
     * Создание налогового платежа и не могу подписывать
     */
    object TaxPaymentCanNotSign : RightsRestrictions
    /**
     * Создание перевода и не могу подписывать
     */
    object TransferCanNotSign : RightsRestrictions

}
