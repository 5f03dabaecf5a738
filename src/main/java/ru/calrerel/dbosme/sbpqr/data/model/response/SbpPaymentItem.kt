/*
 * Gson reads one payment record from the fast payment system's operation list into this class.
 * Every field is exposed through the SbpPayment interface, so callers depend on that interface
 * rather than on the JSON shape.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPayment

/**
 * The id property accepts either the "id" or the "trxId" JSON key. Every other property reads the
 * key of its own name, and amount is parsed as a BigDecimal.
 */
data class SbpPaymentItem(
    @SerializedName(value = "id", alternate = ["trxId"])
    override val id: String,
    @SerializedName("merchantId")
    override val merchantId: String,
    @SerializedName("brandName")
    override val brandName: String,
    @SerializedName("amount")
    override val amount: BigDecimal,
    @SerializedName("operType")
    override val operType: String,
    @SerializedName("payDate")
    override val payDate: String,
    @SerializedName("rcvAccountNumber")
    override val rcvAccountNumber: String,
    @SerializedName("sndPhone")
    override val sndPhone: String,
    @SerializedName("sndFio")
    override val sndFio: String,
    @SerializedName("qrcId")
    override val qrcId: String,
    @SerializedName("payComment")
    override val payComment: String,
    @SerializedName("state")
    override val state: String,
    @SerializedName("infoMsg")
    override val infoMsg: String,
    @SerializedName("statusDate")
    override val statusDate: String
) : SbpPayment
