/*
 * Search body shared by BCC and bank lookups: search text, an optional bank, and a limit that
 * defaults to 20.
 */
package ru.calrerel.dbosme.select.api.data.model.request

import com.google.gson.annotations.SerializedName

class SearchRequest(
    @SerializedName("search")
    val search: String,
    @SerializedName("bank")
    val bank: String? = null,
    @SerializedName("limit")
    val limit:Int = 20
)
