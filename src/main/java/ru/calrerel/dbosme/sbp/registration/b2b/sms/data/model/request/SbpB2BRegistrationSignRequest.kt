/*
 * Request body for the sign call, which Gson serializes under these exact JSON keys.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * accountNumber and timestamp are nullable; Gson's default configuration omits null fields from
 * the JSON rather than writing them.
 */
class SbpB2BRegistrationSignRequest(
    @SerializedName("orgId")
    val orgId: Long,
    @SerializedName("otpId")
    val otpId: String,
    @SerializedName("accountNumber")
    val accountNumber: String?,
    @SerializedName("pwd")
    val pwd: String,
    @SerializedName("docHash")
    val docHash: String,
    @SerializedName("timestamp")
    val timestamp: String?,
)
