/*
 * Single check result mapped by Gson; docId and hash satisfy BillCheckStatus, while the raw status
 * string is kept only on this class.
 */
package ru.calrerel.dbosme.bill.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.bill.api.domain.model.BillCheckStatus

data class BillCheckResult(
    @SerializedName("docId") override val docId: String,
    @SerializedName("status") val status: String,
    @SerializedName("hash") override val hash: String
) : BillCheckStatus
