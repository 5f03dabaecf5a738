/*
 * Top-level tariff reply read by Gson: a non-null list of packs plus two nullable URL strings,
 * typed as a BusinessModel subclass.
 */
package ru.calrerel.dbosme.tariff.api.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class TariffResponse(
    @SerializedName("tariffPacks")
    val tariffPacks: List<TariffPackResponse>,
    @SerializedName("url")
    val url: String?,
    @SerializedName("urlStandard")
    val urlStandard: String?,
) : BusinessModel()
