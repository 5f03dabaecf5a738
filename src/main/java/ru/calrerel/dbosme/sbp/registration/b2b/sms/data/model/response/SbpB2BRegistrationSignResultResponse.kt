/*
 * Nested sign result holding the orderId string that the repository returns.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response

import com.google.gson.annotations.SerializedName

class SbpB2BRegistrationSignResultResponse(
    @SerializedName("orderId")
    val orderId: String,
)
