/*
 * Gson model for one document's entry in a commission or group check result: an id, a success
 * flag, optional payment details and an optional error message.
 */
package ru.calrerel.dbosme.documents.api.data.comission

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Only documentId and success are non-null in Kotlin, but Gson fills fields reflectively, so a
 * missing key can still leave documentId null at runtime; amount is a BigDecimal so decimal digits
 * stay exact.
 */
class DocumentComission(
        @SerializedName(value = "documentId")
        val documentId: String,
        @SerializedName(value = "success")
        val success: Boolean,
        @SerializedName(value = "documentNum")
        val documentNum: String?,
        @SerializedName(value = "payeeName")
        val payeeName: String?,
        @SerializedName(value = "paymentDesc")
        val paymentDesc: String?,
        @SerializedName(value = "amount")
        val amount: BigDecimal?,
        @SerializedName(value = "currency")
        val currency: String?,
        @SerializedName(value = "errorMessage")
        val errorMessage: String?
)
