/*
 * Reports the outcome for one document of an import run, as listed in ImportResult.documentsList.
 */
package ru.calrerel.dbosme.import_1s.api.data.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Unlike OneSDoc, documentNum and currency are Int here rather than String, and only payeeState
 * and errorMessage are declared nullable.
 */
data class OneSImportResult(
    @SerializedName("documentId")
    val documentId: String,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("documentNum")
    val documentNum: Int,
    @SerializedName("payeeState")
    val payeeState: Boolean?,
    @SerializedName("payeeName")
    val payeeName: String,
    @SerializedName("paymentDesc")
    val paymentDesc: String,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("currency")
    val currency: Int,
    @SerializedName("errorMessage")
    val errorMessage: String?
)
