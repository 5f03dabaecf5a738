package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

//Request
data class PreSignRequest(
    @SerializedName("orgId") val orgId: String,
    @SerializedName("docHash") val docHash: String
)
