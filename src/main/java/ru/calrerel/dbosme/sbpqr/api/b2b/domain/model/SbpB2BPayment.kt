/*
 * Read-only view of one B2B payment record, with the amount as BigDecimal and the dates, state and
 * operation type kept as non-null strings.
 */
package ru.calrerel.dbosme.sbpqr.api.b2b.domain.model

import java.math.BigDecimal

interface SbpB2BPayment {
    val id: String
    val qrcId: String
    val amount: BigDecimal
    val state: String
    val payDate: String
    val merchantId: String
    val statusDate: String
    val brandName: String
    val rcvAccountNumber: String
    val rcvLegalName: String
    val payComment: String
    val infoMsg: String
    val operType: String
}
