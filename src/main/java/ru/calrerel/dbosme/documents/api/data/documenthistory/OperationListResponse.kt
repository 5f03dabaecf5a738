/*
 * Gson model for one group of documents in a list page: a date string, outgoing and incoming sums,
 * a currency and the DocumentsResponse rows.
 */
package ru.calrerel.dbosme.documents.api.data.documenthistory

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Both sums and the currency are nullable, while documents is typed as a non-null list.
 */
class OperationListResponse(
        @SerializedName(value = "date")
        val date: String?,
        @SerializedName(value = "outgoSum")
        val outgoSum: BigDecimal?,
        @SerializedName(value = "incomeSum")
        val incomeSum: BigDecimal?,
        @SerializedName(value = "currency")
        val currency: String?,
        @SerializedName(value = "documents")
        val documents: List<DocumentsResponse>
)
