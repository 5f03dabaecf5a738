/*
 * Model of one QR code: its id, name, amount, linked account and payload.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

import java.math.BigDecimal

interface QrCodeItem {
    val qrcId: String
    val name: String
    val amount: BigDecimal
    val accountNum: String
    val payload: String
}
