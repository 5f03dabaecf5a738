/*
 * Two account roles, each exposing a lowercase string through PayloadEnum's value.
 */
package ru.calrerel.dbosme.payment.presentation.transfer.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class AccountTag(override val value: String) : PayloadEnum<String> {
    DEBIT("debit"),
    CREDIT("credit"),
}
