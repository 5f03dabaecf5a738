/*
 * BusinessModel response wrapping a nullable ExportResult for a statement export.
 */
package ru.calrerel.dbosme.core.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

data class StatementExportResponse(
    @SerializedName("exportResult")
    val exportResult: ExportResult?,
) : BusinessModel()
