/*
 * Gson model for a group check result: an amount with its currency, an integer success value and
 * per-document DocumentComission entries.
 */
package ru.calrerel.dbosme.documents.api.data.comission

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * success is an Int here, unlike the Boolean success of DocumentComission.
 */
class GroupCheckResult (
        @SerializedName(value = "amount")
        val amount: BigDecimal,
        @SerializedName(value = "currency")
        val currency: String,
        @SerializedName(value = "success")
        val success: Int,
        @SerializedName(value = "documentsList")
        val documentsList: List<DocumentComission>
)
