/*
 * Loads personal offers, offer details and onboarding steps from the remote API for the current
 * organization, and marks onboarding as read. Each request carries a fixed client system id, and
 * the organization id is read from storage on every call, so a changed organization applies to the
 * next request. A feature toggle chooses which endpoint returns offers with the onboarding list,
 * and the returned lists are filtered or sorted before they leave this class.
 */
package ru.calrerel.dbosme.products.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.products.api.data.PersonalOffersApi
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferInfo
import ru.calrerel.dbosme.products.api.data.model.PersonalOnboardReadRequest
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersRepository
import ru.calrerel.dbosme.products.api.domain.model.IOnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OffersAndOnboardList

internal class PersonalOffersRepository(
    private val api: PersonalOffersApi,
    private val organizationStorage: OrganizationStorage,
    private val versionProvider: VersionProvider,
    private val toggleManager: IFeatureToggleManager,
    showcaseFilter: ShowcaseFilter,
) : IPersonalOffersRepository, ShowcaseFilter by showcaseFilter {

    override suspend fun getOfferInfo(offerId: String): PersonalOfferInfo {
        return api.getPersonalOfferInfoNew(
            clientSystemId = CLIENT_SYSTEM_ID,
            organizationId = organizationStorage.organizationId,
            offerId = offerId,
        ).offerInfo
    }

    override suspend fun getOffersAndOnboardList(): OffersAndOnboardList {
        // When the toggle is on, getPersonalOffers supplies the response; otherwise
        // getPersonalOffersAndOnboardList does, and both results are then read through the same
        // offers and onboardList fields.
        val isV13Enabled = toggleManager.isFeatureEnabled("android_personal_offers_v1_3")
        val orgId = organizationStorage.organizationId
        val appVersion = versionProvider.getAppVersion(true)
        val response = if (isV13Enabled) {
            api.getPersonalOffers(clientSystemId = CLIENT_SYSTEM_ID, organizationId = orgId, appVersion = appVersion)
        } else {
            api.getPersonalOffersAndOnboardList(clientSystemId = CLIENT_SYSTEM_ID, organizationId = orgId, appVersion = appVersion)
        }
        // A null onboardList stays null rather than becoming empty; sortedBy is stable, so
        // priorities 2, 1, 2 come out as 1, 2, 2 with the two entries of priority 2 in response
        // order.
        return OffersAndOnboardList(
            offers = response.offers.filterOutDisabledOffers(),
            onboardList = response.onboardList?.sortedBy { it.priority },
        )
    }

    /**
     * A missing step list yields an empty list, never null, and steps are ordered by ascending
     * stepNum.
     */
    override suspend fun getOnboardInfoList(onboardId: String): List<IOnboardInfo> {
        return api.getPersonalOnboardInfoList(
            clientSystemId = CLIENT_SYSTEM_ID,
            organizationId = organizationStorage.organizationId,
            onboardId = onboardId,
        )
            .onboardInfoList
            ?.sortedBy { it.stepNum }
            .orEmpty()
    }

    override suspend fun setPersonalOnboardRead(request: PersonalOnboardReadRequest) {
        api.setPersonalOnboardRead(clientSystemId = CLIENT_SYSTEM_ID, request = request)
    }

    private companion object {
        const val CLIENT_SYSTEM_ID = "dbosme"
    }
}
