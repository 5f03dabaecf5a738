/*
 * Read-only view of one merchant payment record; unlike the B2B model, it carries the sender's
 * name and phone, and it keeps dates and state as strings.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

import java.math.BigDecimal

interface SbpPayment {
    val id: String
    val qrcId: String
    val amount: BigDecimal
    val state: String
    val payDate: String
    val merchantId: String
    val statusDate: String
    val brandName: String
    val sndFio: String
    val sndPhone: String
    val rcvAccountNumber: String
    val payComment: String
    val infoMsg: String
    val operType: String
}
