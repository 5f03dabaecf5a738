package ru.calrerel.dbosme.auth.data

import com.google.gson.annotations.SerializedName

class FullNameResponse(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("middle_name") val middleName: String?,
    @SerializedName("last_name") val lastName: String?,
)
