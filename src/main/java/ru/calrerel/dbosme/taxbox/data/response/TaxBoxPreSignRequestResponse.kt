/*
 * Carries the otpId and phone that Gson reads from a presign request, exposed as
 * TaxBoxPreSignResult.
 */
package ru.calrerel.dbosme.taxbox.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxPreSignResult

class TaxBoxPreSignRequestResponse(
    @SerializedName("otpId") override val otpId: String,
    @SerializedName("phone") override val phone: String
) : TaxBoxPreSignResult
