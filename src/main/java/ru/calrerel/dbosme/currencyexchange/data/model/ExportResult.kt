/*
 * Gson-mapped export result implementing the domain ExportResult interface, carrying a url and
 * validTo as strings.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName

data class ExportResult(
        @SerializedName("url")
        override val url: String,
        @SerializedName("validTo")
        override val validTo: String
) : ru.calrerel.dbosme.currencyexchange.api.domain.model.ExportResult
