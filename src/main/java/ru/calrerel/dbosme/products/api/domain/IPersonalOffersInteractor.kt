package ru.calrerel.dbosme.products.api.domain

import ru.calrerel.dbosme.products.api.data.model.PersonalOfferInfo
import ru.calrerel.dbosme.products.api.data.model.PersonalOnboardReadRequest
import ru.calrerel.dbosme.products.api.domain.model.IOnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OffersAndOnboardList

/**
 * Интерактор для работы с персональными продуктовыми предложениями
 */
interface IPersonalOffersInteractor {

    /**
     * Получить продуктовные предложения ([OffersAndOnboardList.pushlist]) и инструкции
     * ([OffersAndOnboardList.onboardList]) из них
     */
    suspend fun getOffersAndOnboardList(): OffersAndOnboardList

    /**
     * Получить инфу по отдельному продуктовуму предложению
     * @param offerId идентификатор продуктового предложения
     */
    suspend fun getOfferInfo(offerId: String): PersonalOfferInfo

    /**
     * Получить шаги по выполнению продуктового предложения
     * @param onboardId идентификатор инструкции. Берется из объекта [PersonalOffer]
     */
    suspend fun getOnboardInfoList(onboardId: String): List<IOnboardInfo>

    /**
     * Поставить признак "прочитано" для продуктового предложения
     */
    suspend fun setPersonalOnboardRead(request: PersonalOnboardReadRequest)
}
