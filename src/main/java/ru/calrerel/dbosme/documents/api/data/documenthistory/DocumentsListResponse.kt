/*
 * Gson response holding one page of OperationListResponse groups, with paging state and a count.
 */
package ru.calrerel.dbosme.documents.api.data.documenthistory

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * lastPage is a flag for the final page, and lastDocument is read from the lastDoc key, the same
 * key DocumentsListRequest sends.
 */
class DocumentsListResponse(
        @SerializedName(value = "operationList")
        val operationList: List<OperationListResponse>,
        @SerializedName(value = "pageNum")
        val pageNum: Int,
        @SerializedName(value = "lastPage")
        val lastPage: Boolean,
        @SerializedName(value = "lastDoc")
        val lastDocument: String?,
        @SerializedName(value = "count")
        val count: Int
) : BusinessModel()
