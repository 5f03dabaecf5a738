/*
 * Shows onboarding for a page: reads the onboarding data stored for that page, fetches the onboard
 * info list for its id, loads a bitmap into each offer, then passes the data and list to the
 * caller's callback. With subscription, each storage emission repeats this, and collectLatest
 * cancels an unfinished load when a newer emission arrives. Without it, only the first emission is
 * handled. Errors other than cancellation are swallowed.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OnboardingStorage
import ru.calrerel.dbosme.framework.utils.GlideLoader
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersInteractor
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.domain.model.mapToPresentation
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

class OnboardingHelper(
    private val onboardingStorage: OnboardingStorage,
    private val offersInteractor: IPersonalOffersInteractor,
    private val glideLoader: GlideLoader,
) : IOnboardingHelper {

    override suspend fun showOnboardingByPageId(
        isSubscription: Boolean,
        pageId: OnboardPage,
        onShow: (OnboardData, List<OnboardInfo>) -> Unit
    ) {
        try {
            val onboardingFlow = if (isSubscription) {
                onboardingStorage.subscribeOnboardIdAndTypeByPageId(pageId = pageId.id)
            } else {
                // Taking one emission ends the collection, so the call returns after at most one
                // callback.
                onboardingStorage.subscribeOnboardIdAndTypeByPageId(pageId = pageId.id).take(1)
            }

            // In subscription mode this suspends until the storage flow completes or the caller's
            // scope is cancelled.
            onboardingFlow.collectLatest { onboardData ->
                offersInteractor.getOnboardInfoList(onboardId = onboardData.id.orEmpty())
                    .mapToPresentation()
                    .map { onboardingInfo ->
                        onboardingInfo.copy(offerInfoModel = onboardingInfo.offerInfoModel.loadBitmap(glideLoader))
                    }
                    .apply {
                        // Runs only after every bitmap in the list has loaded.
                        onShow(onboardData, this)
                    }
            }
        } catch (e: CancellationException) {
            // Rethrown because CancellationException is an Exception, so the catch below would
            // otherwise swallow cancellation.
            throw e
        } catch (e: Exception) {
            // Onboarding is optional: failures are silently ignored
        }
    }
}
