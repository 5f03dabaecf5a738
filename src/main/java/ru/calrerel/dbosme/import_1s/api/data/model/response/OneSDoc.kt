/*
 * Describes one document as Gson reads it from JSON, with several properties renamed from their
 * keys, such as statusDesc to statusDescription and repeat to isRepeatAvailable. The amount is a
 * BigDecimal, while the document number and time stay strings.
 */
package ru.calrerel.dbosme.import_1s.api.data.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Only statusDescription, hash, importType and errorMessage are declared nullable, but Gson sets
 * fields reflectively, so a missing key can still leave a non-null String property null at
 * runtime.
 */
data class OneSDoc(
    @SerializedName("documentId")
    val documentId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("statusDesc")
    val statusDescription: String?,
    @SerializedName("documentNum")
    val documentNumber: String,
    @SerializedName("documentTime")
    val documentTime: String,
    @SerializedName("payerName")
    val payerName: String,
    @SerializedName("payerAccountNumber")
    val payerAccountNumber: String,
    @SerializedName("payeeName")
    val payeeName: String,
    @SerializedName("payeeAccountNumber")
    val payeeAccountNumber: String,
    @SerializedName("paymentDesc")
    val paymentDescription: String,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("imageId")
    val imageId: String,
    @SerializedName("repeat")
    val isRepeatAvailable: Boolean,
    @SerializedName("edit")
    val isEditAvailable: Boolean,
    @SerializedName("hash")
    val hash: String?,
    @SerializedName("operType")
    val operationType: String,
    @SerializedName("imported")
    val imported: Boolean,
    @SerializedName("importType")
    val importType: String?,
    @SerializedName("errorMessage")
    val errorMessage: String?
)
