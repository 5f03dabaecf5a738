/*
 * Holds one operation parsed by Gson from a response: its date, outgoing and incoming BigDecimal
 * sums, currency, and its OneSDoc documents.
 */
package ru.calrerel.dbosme.import_1s.api.data.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class OneSOperation(
    @SerializedName("date") val date: String,
    @SerializedName("outgoSum") val outgoSum: BigDecimal,
    @SerializedName("incomeSum") val incomeSum: BigDecimal,
    @SerializedName("currency") val currency: String,
    @SerializedName("documents") val documents: List<OneSDoc>
)
