/*
 * Gson-mapped pre-sign payload that also implements the domain CreditPreSign, so callers can pass
 * it on as that interface without converting it.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.domain.CreditPreSign

class CreditPreSignApiModel(
        @SerializedName("agreementId")
        override val agreementId: String,
        @SerializedName("otpId")
        override val otpId: String,
        @SerializedName("crc")
        override val crc: String,
        @SerializedName("phone")
        override val phone: String
) : CreditPreSign
