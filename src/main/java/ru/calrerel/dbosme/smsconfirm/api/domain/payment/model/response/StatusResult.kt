/*
 * Gson-mapped batch outcome of a document submission. It holds the overall processing status, a
 * retry flag, the total count and amount, and the success and fail counts and amounts, each amount
 * with its own currency code. It also carries the per-document entries.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The aggregate counts and amounts are taken as received; nothing here checks them against
 * documentsList.
 */
data class StatusResult(
    @SerializedName("processingStatus")
    val processingStatus: String,
    @SerializedName("retry")
    val retry: Boolean,
    @SerializedName("count")
    val count: Int,
    @SerializedName("fullAmount")
    val fullAmount: BigDecimal,
    @SerializedName("fullAmountCur")
    val fullAmountCurrency: String,
    @SerializedName("success")
    val success: Int,
    @SerializedName("fail")
    val fail: Int,
    @SerializedName("successAmount")
    val successAmount: BigDecimal,
    @SerializedName("successAmountCur")
    val successAmountCurrency: String,
    @SerializedName("failAmount")
    val failAmount: BigDecimal,
    @SerializedName("failAmountCur")
    val failAmountCurrency: String,
    @SerializedName("documentsList")
    val documentsList: List<SignPayRuDocsDocumentModel>
)
