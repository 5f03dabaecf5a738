/*
 * Body for the events query, built by EventsCategoryInteractor with the stored organization id.
 */
package ru.calrerel.dbosme.creditbid.api.data

import com.google.gson.annotations.SerializedName

/**
 * The constructor takes size before page.
 */
class EventRequest(
    @SerializedName("organizationId")
    val organizationId: String,
    @SerializedName("onlyNew")
    val onlyNew: Boolean,
    @SerializedName("size")
    val size: Int,
    @SerializedName("page")
    val page: Int,
    @SerializedName("types")
    val types: List<String>
)
