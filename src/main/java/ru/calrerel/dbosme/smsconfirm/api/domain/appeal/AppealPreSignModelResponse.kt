/*
 * OTP id and phone returned when an appeal, dialog or reference is presigned.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.appeal

import com.google.gson.annotations.SerializedName

data class AppealPreSignModelResponse(
    @SerializedName("otpId")
    var otpId: String,
    @SerializedName("phone")
    var phone: String
)
