package ru.calrerel.dbosme.sbpqr.data.model.request

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Body for creating a QR code. Name and payment purpose may be null, and orgId is a String here but a Long in
 * SbpPaymentListRequest.
 */
class SbpNewQrRequest(

    @SerializedName("orgId")
    val orgId: String,

    @SerializedName("merchantId")
    val merchantId: String,

    @SerializedName("accountNumber")
    val accountNumber: String,

    @SerializedName("qrcType")
    val qrcType: String,

    @SerializedName("name")
    val name: String?,

    @SerializedName("amount")
    val amount: BigDecimal,

    @SerializedName("paymentPurpose")
    val paymentPurpose: String?

)
