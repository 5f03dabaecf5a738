/*
 * Envelope for the result call; the repository unwraps applResult and returns it as the domain
 * result.
 */
package ru.calrerel.dbosme.smsconfirm.data.ved.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class VedProductResultResponse(
        @SerializedName("applResult")
        val applResult: VedProductApplResultResponse
) : BusinessModel()
