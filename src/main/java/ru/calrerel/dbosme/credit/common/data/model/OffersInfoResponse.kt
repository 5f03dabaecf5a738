package ru.calrerel.dbosme.credit.common.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.credit.api.domain.model.IOffersInfo

/**
 * Модель ответа со списком офферов
 * @param offers список офферов
 * @param params глобальные параметры
 */
class OffersInfoResponse(
    @SerializedName("offerList") override val offers: List<OfferInfoModel>,
    @SerializedName("globalParams") override val params: OffersGlobalParams
): BusinessModel(), IOffersInfo
