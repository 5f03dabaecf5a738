/*
 * Body for the final signing call, carrying the same otpId and crc fields that CreditPreSign
 * exposes, plus pwd, with orgId sent as a number.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data

import com.google.gson.annotations.SerializedName

class CreditSignRequest(
        @SerializedName("orgId")
        val orgId: Long,
        @SerializedName("agreementId")
        val agreementId: String?,
        @SerializedName("otpId")
        val otpId: String,
        @SerializedName("crc")
        val crc: String,
        @SerializedName("pwd")
        val pwd: String
) {
    /**
     * Accepts the organization id as text and parses it with toLong, which throws
     * NumberFormatException on non-numeric input such as "12a".
     */
    constructor(
            organizationId: String,
            agreementId: String?,
            otpId: String,
            crc: String,
            pwd: String
    ) : this(
            orgId = organizationId.toLong(),
            agreementId = agreementId,
            otpId = otpId,
            crc = crc,
            pwd = pwd
    )
}
