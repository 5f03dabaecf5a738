/*
 * Gson model of the info text response. It is both a BusinessModel and the domain InfoText, so the
 * repository returns it without mapping.
 */
package ru.calrerel.dbosme.corpcashback.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.corpcashback.api.domain.model.InfoText

data class InfoTextResponse(
    @SerializedName("title")
    override val title: String,

    @SerializedName("url")
    override val url: String,

    @SerializedName("urlType")
    override val urlType: String,

    @SerializedName("infoText")
    override val infoText: List<InfoTextItemResponse>
): BusinessModel(), InfoText
