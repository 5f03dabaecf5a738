/*
 * Gson-mapped pair of a print form URL and its raw validity string.
 */
package ru.calrerel.dbosme.pdfviewer.model

import com.google.gson.annotations.SerializedName

data class PrintFormResult (
        @SerializedName("url")
        val url: String,
        @SerializedName("validTo")
        val validToDate: String
)
