/*
 * Cards grouped by category. Each list may be null, and the mapper adds no header for a null
 * group.
 */
package ru.calrerel.dbosme.bankfile.api.model

import com.google.gson.annotations.SerializedName

class BankFileCards(
    @SerializedName("accept")
    val accept: List<BankFileCard>?,
    @SerializedName("restricted")
    val restricted: List<BankFileCard>?,
    @SerializedName("noFunds")
    val noFunds: List<BankFileCard>?
)
