/*
 * Gson model of the SBP registration pre-sign payload. Each field is read from the JSON key of the
 * same name and exposed through the domain result interface, so callers depend only on that
 * interface.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationPreSignRequestResult

/**
 * Fields are declared as non-null Strings, but Gson fills them by reflection, so a missing JSON
 * key can still leave a null in them.
 */
class SbpRegistrationPreSignRequestResponse(
    @SerializedName("otpId") override val otpId: String,
    @SerializedName("timestamp") override val timestamp: String,
    @SerializedName("phone") override val phone: String,
    @SerializedName("docHash") override val docHash: String,
) : SbpRegistrationPreSignRequestResult
