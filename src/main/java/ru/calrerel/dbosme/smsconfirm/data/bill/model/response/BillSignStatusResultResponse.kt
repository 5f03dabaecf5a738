/*
 * Gson model of a sign reply's statusResult, giving the document id and its status string as a
 * BillSignStatusResult.
 */
package ru.calrerel.dbosme.smsconfirm.data.bill.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillSignStatusResult

class BillSignStatusResultResponse(
    @SerializedName("docId") override val docId: String,
    @SerializedName("status") override val status: String
) : BillSignStatusResult
