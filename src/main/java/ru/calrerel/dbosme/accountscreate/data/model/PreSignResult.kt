/*
 * Gson model for the pre-sign result, exposing otpId and phone through the domain interface.
 */
package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

data class PreSignResult(
    @SerializedName("otpId") override val otpId: String,
    @SerializedName("phone") override val phone: String
) : ru.calrerel.dbosme.accountscreate.api.domain.model.PreSignResponse
