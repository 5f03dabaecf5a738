/*
 * Holds one SignRequestResponse, which Gson fills from the signRequest JSON key, as a
 * BusinessModel.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

data class PreSignPayRuDocResponse(
    @SerializedName("signRequest")val signRequestResponse: SignRequestResponse
): BusinessModel()
