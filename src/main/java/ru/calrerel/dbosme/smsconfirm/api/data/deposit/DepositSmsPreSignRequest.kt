/*
 * Presign request body; Gson serializes organizationId under the JSON key orgId.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.deposit

import com.google.gson.annotations.SerializedName

class DepositSmsPreSignRequest(
    @SerializedName("orgId")
    val organizationId: Long,
    @SerializedName("docHash")
    val docHash: String
)
