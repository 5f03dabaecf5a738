/*
 * Holds the otpId and phone values that the pre-sign step returns, read by Gson and exposed as
 * PreSignResult.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.virtualcard.domain.model.response.PreSignResult

data class PreSignResultModel(
    @SerializedName("otpId")
    override val otpId: String,
    @SerializedName("phone")
    override val phone: String
) : PreSignResult
