package ru.calrerel.dbosme.payment.presentation.common.analytics

import ru.calrerel.dbosme.types.PayloadEnum

/**
 * Screen is generic so that a flow can limit calls to its own screen type.
 */
interface IPaymentMetrics<in Screen : IPaymentScreen> {

    /** Событие: нажатие на кнопку ИНФО */
    fun onInfoButtonClicked(screen: Screen, parentControlElement: PayloadEnum<String>?)

    /** Событие: нажатие на кнопку Далее */
    fun onNextButtonClicked(screen: Screen)

    /** Событие: нажатие на счет списания */
    fun onPayerAccountClicked(screen: Screen)

    /** Событие: нажатие на кнопку ИНФО назначение платежа */
    fun onPurposeOfPaymentInfoClicked(screen: Screen)

    /** Событие: нажатие на кнопку ИНФО номер счета получателя */
    fun onRecipientAccountNumberInfoClicked(screen: Screen)

    /** Событие: нажатие на кнопку ИНФО БИК получателя */
    fun onRecipientBikInfoClicked(screen: Screen)

    /** Событие: нажатие на кнопку ИНФО ИНН получателя */
    fun onRecipientInnInfoClicked(screen: Screen)

    /** Событие: нажатие на кнопку ИНФО КПП получателя */
    fun onRecipientKppInfoClicked(screen: Screen)

    /** Событие: нажатие на кнопку ИНФО наименование получателя */
    fun onRecipientNameInfoClicked(screen: Screen)

    /** Событие: нажатие на кнопку Сохранить в документы */
    fun onSaveToDocumentsButtonClicked(screen: Screen)

    /** Событие: показ экрана */
    fun onScreenShown(screen: Screen)

    /** Событие: нажатие на кнопку отправки формы */
    fun onSendButtonClicked(screen: Screen)

    /**
     * When element is omitted, the name uses STUB in its place, and params defaults to null.
     * Overrides take these defaults from here.
     */
    fun sendEvent(screen: Screen, element: PayloadEnum<String>? = null, event: Event, params: Map<String, Any?>? = null)
}
