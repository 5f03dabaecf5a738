/*
 * Holds a groupId and a list of documentIds, both read by Gson from same-named keys.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response

import com.google.gson.annotations.SerializedName

data class SignResult(
    @SerializedName("groupId")val groupId: String,
    @SerializedName("documentIds")val documentIds: List<String>
)
