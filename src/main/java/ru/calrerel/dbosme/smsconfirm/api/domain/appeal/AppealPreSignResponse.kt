/*
 * Presign response wrapper; Gson reads the presignrequest JSON object into the otpId and phone
 * model.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.appeal

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class AppealPreSignResponse(
    @SerializedName("presignrequest")
    val presignrequest: AppealPreSignModelResponse,
) : BusinessModel()
