/*
 * Gson model of user data: the organization list and the full name.
 */
package ru.calrerel.dbosme.auth.data

import com.google.gson.annotations.SerializedName

class UserDataResponse(
    @SerializedName("organizations")
    val organizations: List<OrganizationResponse>,
    @SerializedName("full_name")
    val fullName: FullNameResponse
)
