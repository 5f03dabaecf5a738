package ru.calrerel.dbosme.restrictions.api.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Представляет перечень ограничений на счет.
 */
data class AccountRestrictionResponse(

    @SerializedName("accountNumber")
    val accountNumber: String?,

    @SerializedName("availableAmount")
    val availableAmount: BigDecimal?,

    @SerializedName("blockedAmount")
    val blockedAmount: BigDecimal?,

    @SerializedName("restrictionDescription")
    val restrictionDescription: String?,

    @SerializedName("restrictionEnd")
    val restrictionEnd: String?,

    @SerializedName("restrictionName")
    val restrictionName: String?,

    @SerializedName("restrictionStart")
    val restrictionStart: String?,

    @SerializedName("restrictionType")
    val restrictionType: String?
)
