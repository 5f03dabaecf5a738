/*
 * Save response; Gson reads signResult, which carries the returned id, and a separate information
 * string.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.deposit

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class DepositSmsSignResponse(
    @SerializedName("signResult")
    val signResult: DepositSmsSignResult,
    @SerializedName("information")
    val information: String

) : BusinessModel()
