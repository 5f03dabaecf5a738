/*
 * Document reference nested in each event, deserialized by Gson.
 */
package ru.calrerel.dbosme.creditbid.api.data

import com.google.gson.annotations.SerializedName

class EventDocumentResponse(
    @SerializedName("classType")
    val classType: String,
    @SerializedName("documentId")
    val documentId: String
)
