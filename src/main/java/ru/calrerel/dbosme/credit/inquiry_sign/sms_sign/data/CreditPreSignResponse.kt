/*
 * Response wrapper in which Gson maps the JSON key presignRequest onto preSignRequest, whose name
 * differs in case.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class CreditPreSignResponse(
        @SerializedName("presignRequest")
        val preSignRequest: CreditPreSignApiModel,
) : BusinessModel()
