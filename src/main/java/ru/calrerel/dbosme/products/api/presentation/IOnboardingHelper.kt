package ru.calrerel.dbosme.products.api.presentation

import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage

/**
 * Entry point for showing onboarding pages.
 */
interface IOnboardingHelper {

    /**
     * Requests and shows [onboardBubble] with all slides with provided [pageId] as default.
     */
    suspend fun showOnboardingByPageId(
        isSubscription: Boolean,
        pageId: OnboardPage,
        onShow: (onboardBubble: OnboardData, slides: List<OnboardInfo>) -> Unit,
    )
}
