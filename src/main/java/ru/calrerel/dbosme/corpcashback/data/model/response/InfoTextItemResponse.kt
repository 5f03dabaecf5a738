/*
 * Gson model of one info text entry with a title, a description and a picture link, returned
 * directly as the domain InfoTextItem.
 */
package ru.calrerel.dbosme.corpcashback.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.corpcashback.api.domain.model.InfoTextItem

data class InfoTextItemResponse(
    @SerializedName("title")
    override val title: String,
    @SerializedName("descr")
    override val descr: String,
    @SerializedName("picLink")
    override val picLink: String
): InfoTextItem
