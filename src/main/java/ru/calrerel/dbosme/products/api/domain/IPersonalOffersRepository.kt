package ru.calrerel.dbosme.products.api.domain

import ru.calrerel.dbosme.products.api.data.model.PersonalOfferInfo
import ru.calrerel.dbosme.products.api.data.model.PersonalOnboardReadRequest
import ru.calrerel.dbosme.products.api.domain.model.IOnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OffersAndOnboardList

/**
 * Mirrors IPersonalOffersInteractor with the same four suspend calls and the same parameter and
 * result types, so a signature change here must be matched there.
 */
interface IPersonalOffersRepository {

    /**
     * Получить продуктовные предложения и инструкции из них
     */
    suspend fun getOffersAndOnboardList(): OffersAndOnboardList

    /**
     * Получить инфо о продуктовном предложении
     * @param offerId - id продуктового предложения
     */
    suspend fun getOfferInfo(offerId: String): PersonalOfferInfo

    /**
     * Получить шаги выполнения продуктового предложения
     * @param onboardId - id инструкции. см. [PersonalOffer.onboardId]
     */
    suspend fun getOnboardInfoList(onboardId: String): List<IOnboardInfo>

    /**
     * Поставить признак для персональной онбординг инструкции
     * @param request - тип запроса
     */
    suspend fun setPersonalOnboardRead(request: PersonalOnboardReadRequest)

}
