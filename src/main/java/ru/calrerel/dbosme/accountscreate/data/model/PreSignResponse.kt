package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

//Response
data class PreSignResponse(
    @SerializedName(value = "presignResponse", alternate = ["presignresponse"])
    val preSignResult: PreSignResult
) : BusinessModel()
