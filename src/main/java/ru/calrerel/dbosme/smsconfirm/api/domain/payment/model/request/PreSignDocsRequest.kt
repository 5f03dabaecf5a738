/*
 * Gson body for payment pre-sign, serializing organizationId under the JSON key orgId with the
 * document list.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request

import com.google.gson.annotations.SerializedName

data class PreSignDocsRequest(
    @SerializedName("orgId")
    val organizationId: String,
    @SerializedName("documents")
    val documents: List<StatusSavePayRuDocUi>
)
