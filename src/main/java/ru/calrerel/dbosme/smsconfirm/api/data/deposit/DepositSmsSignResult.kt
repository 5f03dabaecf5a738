/*
 * Sign result holding the id string that the save call returns.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.deposit

import com.google.gson.annotations.SerializedName

class DepositSmsSignResult(
    @SerializedName("id")
    val id: String
)
