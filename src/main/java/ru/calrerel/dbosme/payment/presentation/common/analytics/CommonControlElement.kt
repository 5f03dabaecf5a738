/*
 * Russian labels of payment form buttons and of recipient and payer fields; each value becomes the
 * element segment of an analytics event name.
 */
package ru.calrerel.dbosme.payment.presentation.common.analytics

import ru.calrerel.dbosme.types.PayloadEnum

internal enum class CommonControlElement(override val value: String) : PayloadEnum<String> {
    NEXT_BUTTON("Далее"),
    INFO_BUTTON("Инфо"),
    SEND_BUTTON("Отправить"),
    SAVE_TO_DOCUMENTS_BUTTON("Сохранить в документы"),

    RECIPIENT_INN("ИНН"),
    RECIPIENT_KPP("КПП"),
    RECIPIENT_BIK("БИК"),
    RECIPIENT_NAME("Наименование"),
    RECIPIENT_ACCOUNT_NUMBER("Номер счета"),
    PURPOSE_OF_PAYMENT("Назначение"),

    PAYER_ACCOUNT("Счет списания")
}
