/*
 * Gson-mapped page of corporate card transactions, grouped into CorpDateTransaction entries and
 * returned by the transactions request.
 */
package ru.calrerel.dbosme.corpcards.api.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * pageNum and lastTran may be absent, while lastPage and transactionList are declared non-null.
 */
data class CorpTransactionsResponse(
    @SerializedName("pageNum")
    val pageNum: Int?,
    @SerializedName("lastPage")
    val lastPage: Boolean,
    @SerializedName("lastTran")
    val lastTran: String?,
    @SerializedName("transactionList")
    val transactionList: List<CorpDateTransaction>
) : BusinessModel()
