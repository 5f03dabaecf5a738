/*
 * Summarises a batch of document sends: counts and total amounts for successes and failures, plus
 * each document's own result in documentsList.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class SignPayRuDocsResult(
    @SerializedName("success") val success: Int,
    @SerializedName("fail") val fail: Int,
    @SerializedName("successAmount") val successAmount: BigDecimal,
    @SerializedName("failAmount") val failAmount: BigDecimal,
    @SerializedName("documentsList") val documentsList: List<SignPayRuDocsDocumentModel>
)
