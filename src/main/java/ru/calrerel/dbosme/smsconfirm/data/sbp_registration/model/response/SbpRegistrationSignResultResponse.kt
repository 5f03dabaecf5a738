/*
 * Holds the order identifier from "signResult", the value that SbpRegistrationSmsRepository.sign
 * returns.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response

import com.google.gson.annotations.SerializedName

class SbpRegistrationSignResultResponse(
    @SerializedName("orderId") val orderId: String
)
