/*
 * Gson body for the presign POST, pairing the organization with a document hash.
 */
package ru.calrerel.dbosme.taxboxautofill.data.request

import com.google.gson.annotations.SerializedName

data class AutofillPreSignRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("docHash")
    val docHash: String
)
