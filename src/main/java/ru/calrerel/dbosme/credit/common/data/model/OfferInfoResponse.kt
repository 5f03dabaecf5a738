package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Модель ответа с информацией об оффере
 * @param offer данные об оффере
 */
class OfferInfoResponse(
    @SerializedName("offer") val offer: OfferInfoApiModel?
): BusinessModel()
