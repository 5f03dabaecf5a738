/*
 * Gson reads one QR code entry into this class and exposes it through QrCodeItem.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

import ru.calrerel.dbosme.sbpqr.api.domain.model.QrCodeItem

/**
 * The JSON key accountNumber is stored as accountNum, and type remains an Int outside the
 * QrCodeItem interface.
 */
data class SbpQrCodesResponse(
    @SerializedName("qrcId")
    override val qrcId: String,
    @SerializedName("name")
    override val name: String,
    @SerializedName("payload")
    override val payload: String,
    @SerializedName("amount")
    override val amount: BigDecimal,
    @SerializedName("accountNumber")
    override val accountNum: String,
    @SerializedName("type")
    val type: Int
) : QrCodeItem
