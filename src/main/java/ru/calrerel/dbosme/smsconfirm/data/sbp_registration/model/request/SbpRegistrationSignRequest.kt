package ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.request

import com.google.gson.annotations.SerializedName

/**
 * With Gson defaults a null value is left out of the JSON entirely.
 */
class SbpRegistrationSignRequest(
    @SerializedName("orgId")
    val orgId: Long,
    @SerializedName("otpId")
    val otpId: String?,
    @SerializedName("pwd")
    val pwd: String?,
    @SerializedName("orgInn")
    val orgInn: String,
    @SerializedName("orgName")
    val orgName: String,
    @SerializedName("account")
    val account: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("acquiring")
    val acquiring: Int,
    @SerializedName("merchantName")
    val merchantName: String?,
    @SerializedName("merchantAddress")
    val merchantAddress: String?,
    @SerializedName("merchantSite")
    val merchantSite: String?,
    @SerializedName("compensation")
    val compensation: Int?,
    @SerializedName("terminalCode")
    val terminalCode: String?,
    @SerializedName("mcc")
    val mcc: String?,
    @SerializedName("docHash")
    val docHash: String?,
    @SerializedName("timestamp")
    val timestamp: String?
)
