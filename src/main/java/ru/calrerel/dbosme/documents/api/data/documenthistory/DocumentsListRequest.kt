/*
 * Gson request for one page of an organization's documents, combining an optional filter, optional
 * document strings and statuses with paging fields.
 */
package ru.calrerel.dbosme.documents.api.data.documenthistory

import com.google.gson.annotations.SerializedName

/**
 * page defaults to 0 but limit has no default; statuses and lastDoc are nullable yet have no
 * default, so each caller must pass them, even as null.
 */
class DocumentsListRequest(
        @SerializedName(value = "orgId")
        val organizationId: String?,
        @SerializedName(value = "filter")
        val filter: DocumentsListFilterRequest? = null,
        @SerializedName(value = "documents")
        val documents: List<String>? = null,
        @SerializedName(value = "statuses")
        val statuses: List<String>?,
        @SerializedName(value = "page")
        val page: Int = 0,
        @SerializedName(value = "limit")
        val limit: Int,
        @SerializedName(value = "lastDoc")
        val lastDoc: String?
)
