/*
 * Describes one document that failed to delete: its id, a numeric errorCode and an optional
 * message.
 */
package ru.calrerel.dbosme.documents.api.data.prepared

import com.google.gson.annotations.SerializedName

class FailedDeleteResponse(

    @SerializedName("documentId")
    val documentId: String?,

    @SerializedName("errorCode")
    val errorCode: Int,

    @SerializedName("errorMessage")
    val errorMessage: String?
)
