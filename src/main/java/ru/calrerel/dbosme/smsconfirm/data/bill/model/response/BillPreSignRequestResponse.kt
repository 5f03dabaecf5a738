/*
 * Gson model of the signRequest part of a pre-sign reply. It exposes crc, otpId and phone through
 * the BillPreSignResultSignRequest domain interface.
 */
package ru.calrerel.dbosme.smsconfirm.data.bill.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignResultSignRequest

class BillPreSignRequestResponse(
    @SerializedName("crc") override val crc: String,
    @SerializedName("otpId") override val otpId: String,
    @SerializedName("phone") override val phone: String
) : BillPreSignResultSignRequest
