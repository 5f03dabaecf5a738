/*
 * Pre-sign response. Gson reads the JSON key presignRequest, which differs from the property name
 * only in case, into preSignRequest.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditPreSignApiModel

class VklTranchePreSignResponse(
    @SerializedName("presignRequest")
    val preSignRequest: CreditPreSignApiModel
) : BusinessModel()
