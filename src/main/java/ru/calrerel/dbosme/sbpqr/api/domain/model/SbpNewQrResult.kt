/*
 * Details of a newly created QR code, including its payload, merchant, brand and account.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

import java.math.BigDecimal

interface SbpNewQrResult {
    val qrcId: String
    val merchantId: String
    val type: String
    val amount: BigDecimal
    val payload: String
    val brandName: String
    val accountNumber: String
}
