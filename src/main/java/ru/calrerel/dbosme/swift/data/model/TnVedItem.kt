/*
 * Gson-mapped pair of code and description that implements the domain TnVedItem interface and is
 * the element type of FetchTnVedItemsResponse.
 */
package ru.calrerel.dbosme.swift.data.model

import com.google.gson.annotations.SerializedName

data class TnVedItem(
    @SerializedName("code")
    override val code: String,
    @SerializedName("description")
    override val description: String
) : ru.calrerel.dbosme.swift.api.domain.model.TnVedItem
