/*
 * Holds one account offered for the new card, which Gson fills from JSON and which is exposed
 * through the AvailableAccount interface.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.virtualcard.domain.model.response.AvailableAccount

/**
 * Gson fills typeTitle from either the typeTitle or typeTittle key, and amount is parsed as a
 * BigDecimal, so its decimal digits are kept without floating-point rounding.
 */
data class AvailableAccountResponse(
    @SerializedName("accountNumber")
    override val accountNumber: String,
    @SerializedName(value = "typeTitle", alternate = ["typeTittle"])
    override val typeTitle: String,
    @SerializedName("amount")
    override val amount: BigDecimal,
    @SerializedName("cur")
    override val currency: String
) : AvailableAccount
