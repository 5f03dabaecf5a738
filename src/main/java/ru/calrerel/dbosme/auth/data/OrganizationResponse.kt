package ru.calrerel.dbosme.auth.data

import com.google.gson.annotations.SerializedName

class OrganizationResponse(
    @SerializedName("name") val name: String
)
