/*
 * Presign result holding otpId and phone; otpId is sent back in DepositSmsSignRequest.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.deposit

import com.google.gson.annotations.SerializedName

class DepositSmsPreSignResult(
    @SerializedName("otpId")
    var otpId: String,
    @SerializedName("phone")
    var phone: String
)
