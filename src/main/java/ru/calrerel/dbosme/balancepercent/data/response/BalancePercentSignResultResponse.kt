/*
 * Gson object with a single id string, which BalancePercentSignResponse nests under signResult.
 */
package ru.calrerel.dbosme.balancepercent.data.response

import com.google.gson.annotations.SerializedName

class BalancePercentSignResultResponse(
    @SerializedName("id")
    val id: String
)
