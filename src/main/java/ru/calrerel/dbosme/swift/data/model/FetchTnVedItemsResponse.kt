/*
 * BusinessModel wrapper for the TnVedItem list that Gson reads from the JSON key tnVedItems.
 */
package ru.calrerel.dbosme.swift.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class FetchTnVedItemsResponse(
    @SerializedName("tnVedItems")
    val tnVedItems: List<TnVedItem>
) : BusinessModel()
