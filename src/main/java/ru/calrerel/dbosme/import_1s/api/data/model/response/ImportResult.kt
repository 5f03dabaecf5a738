/*
 * Sums up one import run as Gson-mapped totals: overall and successful counts, the successful
 * amount as a BigDecimal, per-document results and the optional counters.
 */
package ru.calrerel.dbosme.import_1s.api.data.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ImportResult(
    @SerializedName("all")
    val all: Int,
    @SerializedName("success")
    val success: Int,
    @SerializedName("successAmount")
    val successAmount: BigDecimal,
    @SerializedName("documentsList")
    val documentsList: List<OneSImportResult>,
    @SerializedName("fList")
    val fList: FList?
)
