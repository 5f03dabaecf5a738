/*
 * Gson-mapped export response whose exportResult carries the URL path used to download the print
 * form.
 */
package ru.calrerel.dbosme.pdfviewer.network

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.data.model.ExportResult
import ru.calrerel.dbosme.core.model.BusinessModel

data class PrintFormResponse(
    @SerializedName("exportResult")
    val exportResult: ExportResult
) : BusinessModel()
