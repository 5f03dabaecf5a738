package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

//Request
data class SignRequest(
    @SerializedName("orgId") val orgId: String,
    @SerializedName("nameEng") val nameEng: String?,
    @SerializedName("name") val name: String,
    @SerializedName("inn") val inn: String,
    @SerializedName(value = "currList", alternate = ["currlist"]) val currencyCodes: List<String>,
    @SerializedName("relevance") val relevance: Boolean,

    @SerializedName("crc") val crc: String,
    @SerializedName("otpId") val otpId: String?,
    @SerializedName("pwd") val pwd: String?
)
