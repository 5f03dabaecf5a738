/*
 * Request body whose single field Gson writes under the JSON key orgId.
 */
package ru.calrerel.dbosme.swift.data.model

import com.google.gson.annotations.SerializedName

data class FetchSenderRequest(
    @SerializedName("orgId")
    val orgId: String
)
