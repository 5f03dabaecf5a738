/*
 * Request body for the presign call, which Gson serializes as a single orgId field.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.request

import com.google.gson.annotations.SerializedName

class SbpB2BRegistrationPreSignRequest(
    @SerializedName("orgId")
    val orgId: Long,
)
