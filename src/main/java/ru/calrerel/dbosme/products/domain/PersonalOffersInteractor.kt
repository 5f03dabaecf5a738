/*
 * Passes personal-offer and onboarding requests straight through to the injected
 * IPersonalOffersRepository. It adds no caching, mapping or error handling, so whatever the
 * repository returns or throws reaches the caller unchanged.
 */
package ru.calrerel.dbosme.products.domain

import ru.calrerel.dbosme.products.api.data.model.PersonalOfferInfo
import ru.calrerel.dbosme.products.api.data.model.PersonalOnboardReadRequest
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersInteractor
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersRepository
import ru.calrerel.dbosme.products.api.domain.model.IOnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OffersAndOnboardList

class PersonalOffersInteractor(
    private val repository: IPersonalOffersRepository
) : IPersonalOffersInteractor {
    override suspend fun getOfferInfo(offerId: String): PersonalOfferInfo =
        repository.getOfferInfo(offerId)

    override suspend fun getOffersAndOnboardList(): OffersAndOnboardList =
        repository.getOffersAndOnboardList()

    override suspend fun getOnboardInfoList(onboardId: String): List<IOnboardInfo> =
        repository.getOnboardInfoList(onboardId)

    /**
     * No value comes back to the caller, so a failure surfaces only as an exception thrown by the
     * repository call.
     */
    override suspend fun setPersonalOnboardRead(request: PersonalOnboardReadRequest) {
        repository.setPersonalOnboardRead(request)
    }
}
