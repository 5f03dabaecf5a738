/*
 * Gson model for a commission total over several documents: a sum, its currency, a document count
 * and the per-document entries.
 */
package ru.calrerel.dbosme.documents.api.data.comission

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * The documents count is its own field and is not checked against the size of documentsList.
 */
class DocumentsComission(
        @SerializedName(value = "sum")
        val sum: BigDecimal,
        @SerializedName(value = "currency")
        val currency: String,
        @SerializedName(value = "documents")
        val documents: Int,
        @SerializedName(value = "documentsList")
        val documentsList: List<DocumentComission>
)
