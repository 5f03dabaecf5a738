/*
 * Body for the pre-sign call: agreementId and hash may be null, while orgId is a required string.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data

import com.google.gson.annotations.SerializedName

class CreditPreSignRequest(
        @SerializedName("agreementId")
        val agreementId: String?,
        @SerializedName("hash")
        val hash: String?,
        @SerializedName("orgId")
        val orgId: String
)
