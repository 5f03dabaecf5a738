/*
 * Carries the statement export parameters taken by IStatementInteractor.export. Gson serialises
 * each field under its SerializedName, and docInclude may be null.
 */
package ru.calrerel.dbosme.statement.api.data

import com.google.gson.annotations.SerializedName

data class StatementExportRequest(
    @SerializedName("accountNumber") val accountNumber: String,
    @SerializedName("startDate") val startDate: String,
    @SerializedName("endDate") val endDate: String,
    @SerializedName("type") val type: String,
    @SerializedName("docInclude") val docInclude: Boolean?
)
