/*
 * Gives one document's outcome within a SignPayRuDocsResult, with Gson filling each field from the
 * JSON key of the same name.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class SignPayRuDocsDocumentModel(
    @SerializedName("documentId")val documentId: String,
    @SerializedName("newDocumentId")val newDocumentId: String?,
    @SerializedName("success")val success: Boolean,
    @SerializedName("documentNum")val documentNum: String,
    @SerializedName("payeeName")val payeeName: String,
    @SerializedName("paymentDesc")val paymentDesc: String,
    @SerializedName("amount")val amount: BigDecimal,
    @SerializedName("currency")val currency: String,
    @SerializedName("errorMessage")val errorMessage: String?,
    @SerializedName("repeat") val repeat: Boolean?)
