/*
 * Gson model that serializes an organization ID under the organizationId key.
 */
package ru.calrerel.dbosme.accounts.api.data

import com.google.gson.annotations.SerializedName

class OrganizationAccountRequest(
    @SerializedName("organizationId")
    val organizationId: String
)
