/*
 * Request body that Gson serializes as a single "orgId" field.
 */
package ru.calrerel.dbosme.fxcontrols.data.model

import com.google.gson.annotations.SerializedName

data class FetchContractsRequest(
    @SerializedName("orgId") val orgId: String,
)
