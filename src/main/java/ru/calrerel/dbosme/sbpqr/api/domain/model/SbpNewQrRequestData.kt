/*
 * Request payload for creating a QR code; the name and payment purpose may be null, but the amount
 * may not.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

import java.math.BigDecimal

data class SbpNewQrRequestData(
        val merchantId: String,
        val accountNumber: String,
        val qrcType: String,
        val name: String?,
        val amount: BigDecimal,
        val paymentPurpose: String?,
)
