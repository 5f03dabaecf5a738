/*
 * Gson model for one document row in a list page: id, status, number and time, payer and payee
 * names and accounts, amount, flags, import details and an optional error message.
 */
package ru.calrerel.dbosme.documents.api.data.documenthistory

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Several Kotlin names differ from their JSON keys (statusDesc, documentNum, paymentDesc, repeat,
 * edit, operType), so a key change goes in the annotation, not the property name. The three
 * Boolean flags are non-null primitives, so a missing key leaves them false under Gson's
 * reflective construction. Every String field, documentTime included, stays a raw string and is
 * not parsed here.
 */
class DocumentsResponse(
        @SerializedName(value = "documentId")
        val documentId: String?,
        @SerializedName(value = "status")
        val status: String?,
        @SerializedName(value = "statusDesc")
        val statusDescription: String?,
        @SerializedName(value = "documentNum")
        val documentNumber: String?,
        @SerializedName(value = "documentTime")
        val documentTime: String?,
        @SerializedName(value = "payerName")
        val payerName: String?,
        @SerializedName(value = "payerAccountNumber")
        val payerAccountNumber: String?,
        @SerializedName(value = "payeeName")
        val payeeName: String?,
        @SerializedName(value = "payeeAccountNumber")
        val payeeAccountNumber: String?,
        @SerializedName(value = "paymentDesc")
        val paymentDescription: String?,
        @SerializedName(value = "amount")
        val amount: BigDecimal?,
        @SerializedName(value = "currency")
        val currency: String?,
        @SerializedName(value = "imageId")
        val imageId: String?,
        @SerializedName(value = "repeat")
        val isRepeatAvailable: Boolean,
        @SerializedName(value = "edit")
        val isEditAvailable: Boolean,
        @SerializedName(value = "hash")
        val hash: String?,
        @SerializedName(value = "operType")
        val operationType: String?,
        @SerializedName(value = "imported")
        val imported: Boolean,
        @SerializedName(value = "importType")
        val importType: String?,
        @SerializedName(value = "errorMessage")
        val errorMessage: String?
)
