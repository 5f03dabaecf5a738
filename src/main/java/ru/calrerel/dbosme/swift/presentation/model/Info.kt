/*
 * Enumerates six keys named after payment fields; the values carry no data.
 */
package ru.calrerel.dbosme.swift.presentation.model

enum class Info {
    AMOUNT,
    PURPOSE_OF_PAYMENT,
    ORG_NAME,
    SWIFT_CODE,
    ACCOUNT_NUMBER,
    BANK_NAME,
}
