/*
 * Gson filter for a document list query; every criterion defaults to null, and Gson skips null
 * fields by default, so only the set criteria reach the JSON.
 */
package ru.calrerel.dbosme.documents.api.data.documenthistory

import com.google.gson.annotations.SerializedName

/**
 * Dates stay plain strings and sortType is a bare Int; operationType is a String, so values sent
 * under operType are not checked against the nested enum.
 */
class DocumentsListFilterRequest(
        @SerializedName(value = "startDate")
        val startDate: String? = null,
        @SerializedName(value = "endDate")
        val endDate: String? = null,
        @SerializedName(value = "searchString")
        val searchString: String? = null,
        @SerializedName(value = "accountNumber")
        val accountNumber: String? = null,
        @SerializedName(value = "sort")
        val sortType: Int? = null,
        @SerializedName(value = "operType")
        val operationType: String? = null,
        @SerializedName(value = "imported")
        val imported: Boolean? = null,
        @SerializedName(value = "isUnsigned")
        val isUnsigned: Boolean? = null
) {
    /**
     * The constant names are lowercase, so name() gives outgo and income exactly as written.
     */
    enum class OperationType {
        outgo,
        income
    }
}
