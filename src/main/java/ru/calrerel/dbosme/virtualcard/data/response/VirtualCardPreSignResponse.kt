/*
 * Holds the outer reply of the pre-sign call. The all-lowercase JSON key presignrequest fills
 * result with a PreSignResultModel that carries otpId and phone.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardPreSign

data class VirtualCardPreSignResponse(
    @SerializedName("presignrequest")
    override val result: PreSignResultModel
) : BusinessModel(), VirtualCardPreSign
