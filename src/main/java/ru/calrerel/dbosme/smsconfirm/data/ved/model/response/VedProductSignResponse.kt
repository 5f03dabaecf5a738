/*
 * Envelope for the sign call; the repository reads signResult.applid from it as the application
 * id.
 */
package ru.calrerel.dbosme.smsconfirm.data.ved.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class VedProductSignResponse(
        @SerializedName("signResult")
        val signResult: VedProductSignResultResponse
) : BusinessModel()
