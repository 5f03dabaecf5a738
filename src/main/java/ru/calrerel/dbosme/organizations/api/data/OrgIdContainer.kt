/*
 * Wraps an organization id so Gson sends it as a JSON object with a single orgId key.
 */
package ru.calrerel.dbosme.organizations.api.data

import com.google.gson.annotations.SerializedName

data class OrgIdContainer(
    @SerializedName("orgId") val orgId: String,
)
