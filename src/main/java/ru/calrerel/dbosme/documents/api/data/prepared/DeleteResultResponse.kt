/*
 * Delete tallies: success is a non-null Int, while fail and failList are nullable, so absent keys
 * read as null.
 */
package ru.calrerel.dbosme.documents.api.data.prepared

import com.google.gson.annotations.SerializedName

class DeleteResultResponse(
    @SerializedName("success")
    val success: Int,

    @SerializedName("fail")
    val fail: Int?,

    @SerializedName("failList")
    val failList: List<FailedDeleteResponse>?
)
