/*
 * Immutable holder of a title, six subtitle strings and seven payee strings; only uin has no
 * matching subtitle field.
 */
package ru.calrerel.dbosme.paymentdetails.presentation

/**
 * All properties default to null, so callers may pass any subset by name.
 */
data class PayeePaymentRequisites(
    val title: String?=null,

    val subtitleName: String?= null,
    val subtitleInn : String?= null,
    val subtitleKpp: String?=null,
    val subtitleBikBank: String?= null,
    val subtitleNameBank: String?=null,
    val subtitleAccountNumber: String?=null,

    // На реквизиты получателя
    val namePayee: String?= null,
    val innPayee : String?= null,
    val kppPayee: String?=null,
    val bikBankPayee: String?= null,
    val nameBankPayee: String?=null,
    val uin: String?=null,
    val accountNumberPayee : String?= null
)
