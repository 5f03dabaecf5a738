/*
 * Gson object carrying otpId and phone, which callers read through BalancePercentPreSignResult.
 */
package ru.calrerel.dbosme.balancepercent.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentPreSignResult

/**
 * It is not a data class, so equals compares identity, and BalancePercentPreSignResponse holds it
 * under the presignrequest key.
 */
class BalancePercentPreSignRequestResponse(
    @SerializedName("otpId")
    override val otpId: String,
    @SerializedName("phone")
    override val phone: String
) : BalancePercentPreSignResult
