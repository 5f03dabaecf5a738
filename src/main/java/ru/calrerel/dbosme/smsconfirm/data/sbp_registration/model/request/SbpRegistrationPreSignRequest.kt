/*
 * Gson body for the registration presign call: account and mcc may be null, while orgId and type
 * are required.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.request

import com.google.gson.annotations.SerializedName

class SbpRegistrationPreSignRequest(
    @SerializedName("orgId")
    val orgId: Long,
    @SerializedName("account")
    val account: String?,
    @SerializedName("mcc")
    val mcc: String?,
    @SerializedName("type")
    val type: Int
)
