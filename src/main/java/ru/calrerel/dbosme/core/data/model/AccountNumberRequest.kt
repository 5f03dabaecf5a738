/*
 * Gson request body for one account number, with optional FilterRequest, page and lastDoc values
 * and a limit that defaults to 20.
 */
package ru.calrerel.dbosme.core.data.model

import com.google.gson.annotations.SerializedName

class AccountNumberRequest(
    @SerializedName("accountNumber")
    val accountNumber: String?,
    @SerializedName("filter")
    val filter: FilterRequest? = null,
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("limit")
    val limit: Int = 20,
    @SerializedName("lastDoc")
    val lastDoc: String? = null
)
