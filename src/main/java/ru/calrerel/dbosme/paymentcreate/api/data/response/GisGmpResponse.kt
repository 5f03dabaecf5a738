/*
 * BusinessModel wrapper holding the GisGmp check result, read from the "uipResult" JSON key.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class GisGmpResponse(
    @SerializedName("uipResult") val uipResult: GisGmpResultResponse
) : BusinessModel()
