/*
 * Gson request body carrying a nullable organization id and a nullable list of document strings.
 */
package ru.calrerel.dbosme.documents.api.data.comission

import com.google.gson.annotations.SerializedName

class ComissionRequest(
        @SerializedName(value = "orgId")
        val organizationId: String?,
        @SerializedName(value = "documents")
        val documents: List<String>?
)
