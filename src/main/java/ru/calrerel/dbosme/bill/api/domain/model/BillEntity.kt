/*
 * Parcelable read-only view of one bill: identity, number, payer, date, amount with currency,
 * status, and three boolean flags.
 */
package ru.calrerel.dbosme.bill.api.domain.model

import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

interface BillEntity : Parcelable {
    val docId: String
    val documentNum: String
    val payerName: String
    val date: Date
    val amount: BigDecimal
    val currency: String
    val status: BillStatus
    val changeStatus: Boolean
    val edit: Boolean
    val save: Boolean
}
