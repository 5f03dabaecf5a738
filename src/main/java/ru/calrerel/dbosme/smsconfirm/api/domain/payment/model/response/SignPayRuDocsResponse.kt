/*
 * Wraps a SignResult that Gson reads from the signResult JSON key, as a BusinessModel.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class SignPayRuDocsResponse(
    @SerializedName("signResult") val signResult: SignResult
    ) : BusinessModel()
