/*
 * Entry with a title and an id, read by Gson from the JSON keys title and id.
 */
package ru.calrerel.dbosme.creditbid.api.data

import com.google.gson.annotations.SerializedName

class OfdResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("id")
    val id: String
)
