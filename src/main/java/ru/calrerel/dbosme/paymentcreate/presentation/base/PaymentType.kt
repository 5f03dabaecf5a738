/*
 * The kinds of payment a creator view model is constructed with.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

enum class PaymentType {
    TRANSFER,
    COMPANY,
    BUDGET,
    TEST,
    INVOICE
}
