/*
 * Gson model of an export: a link and its validTo string.
 */
package ru.calrerel.dbosme.core.data.model

import com.google.gson.annotations.SerializedName

data class ExportResult(
    @SerializedName("url") val url: String,
    @SerializedName("validTo") val validToDate: String
)
