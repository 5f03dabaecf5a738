/*
 * Nested presign payload that Gson fills from JSON and that is handed upward as the domain
 * SbpB2BRegistrationPreSignRequestResult, so domain code reads these four strings without
 * depending on this data class.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.model.SbpB2BRegistrationPreSignRequestResult

class SbpB2BRegistrationPreSignRequestResponse(
    @SerializedName("otpId")
    override val otpId: String,
    @SerializedName("timestamp")
    override val timestamp: String,
    @SerializedName("phone")
    override val phone: String,
    @SerializedName("docHash")
    override val docHash: String,
) : SbpB2BRegistrationPreSignRequestResult
