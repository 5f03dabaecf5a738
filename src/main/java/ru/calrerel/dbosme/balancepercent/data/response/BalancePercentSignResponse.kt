/*
 * Gson BusinessModel wrapper whose signResult object carries the returned id.
 */
package ru.calrerel.dbosme.balancepercent.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * It is a plain class, so equals, hashCode and toString are not generated.
 */
class BalancePercentSignResponse(
    @SerializedName("signResult")
    val signResult: BalancePercentSignResultResponse
) : BusinessModel()
