/*
 * Gson-mapped record of a single outgoing payment operation, one element of the response's
 * operationList, which the domain layer reads through SbpB2BPayment.
 */
package ru.calrerel.dbosme.sbpqr.b2b.data.model.response

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BPayment

/**
 * Each property overrides an SbpB2BPayment member and maps to the JSON key of the same name.
 * Amount is parsed as BigDecimal, while payDate, statusDate, state and operType stay as raw
 * strings.
 */
data class SbpB2BPaymentEntity(
    @SerializedName("id") override val id: String,
    @SerializedName("merchantId") override val merchantId: String,
    @SerializedName("brandName") override val brandName: String,
    @SerializedName("amount") override val amount: BigDecimal,
    @SerializedName("operType") override val operType: String,
    @SerializedName("payDate") override val payDate: String,
    @SerializedName("rcvAccountNumber") override val rcvAccountNumber: String,
    @SerializedName("qrcId") override val qrcId: String,
    @SerializedName("payComment") override val payComment: String,
    @SerializedName("state") override val state: String,
    @SerializedName("infoMsg") override val infoMsg: String,
    @SerializedName("statusDate") override val statusDate: String,
    @SerializedName("rcvLegalName") override val rcvLegalName: String
) : SbpB2BPayment
