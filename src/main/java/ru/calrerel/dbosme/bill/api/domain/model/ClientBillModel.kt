/*
 * Input data for a bill: number and date as strings, then the payer's fields, then the customer's
 * fields.
 */
package ru.calrerel.dbosme.bill.api.domain.model

data class ClientBillModel(
        val documentNum: String,
        val documentDate: String,

        val payerName: String,
        val payerAdr: String,
        val payerInn: String,
        val payerEmail: String,
        val paymentComment: String,

        val customerName: String,
        val customerAcc: String,
        val customerInn: String,
        val customerAdr: String,
        val customerOgrn: String
)
