/*
 * Request body holding only the organization id, sent when fetching tax statuses.
 */
package ru.calrerel.dbosme.select.api.data.model.request

import com.google.gson.annotations.SerializedName

class OrganizationAccountRequest(
    @SerializedName("organizationId")
    val organizationId: String
)
