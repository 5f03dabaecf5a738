/*
 * Request body that sets a status on one document of one organization.
 */
package ru.calrerel.dbosme.bill.data.request

import com.google.gson.annotations.SerializedName

/**
 * The status is plain text, and nothing here checks which values are allowed.
 */
class BillSetStatusRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("docId")
    val docId: String,
    @SerializedName("status")
    val status: String,
)
