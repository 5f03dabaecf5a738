/*
 * Lists the payment form fields a PaymentValidationError can refer to, plus NONE, which names no
 * field.
 */
package ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions

enum class PaymentField(){
    PAYER_INN, PAYER_KPP, PAYER_NAME, DOCUMENT_NUM, DOCUMENT_DATE, UIP, PAYEE_INN,
    PAYEE_KPP, PAYEE_NAME, PAYER_ACCOUNT, PAYEE_ACCOUNT, PAYEE_BANK_BIK, PAYMENT_DESC,
    DETAILS_AMOUNT, AMOUNT, TAX_STATUS, OKTMO, TAX_DOCUMENT_NUMBER, TAX_DOC_DT, TAX_PERIOD,
    PMT_BASIS_CODE, BCC, PAYMENT_PRIORITY,
    NONE
}
