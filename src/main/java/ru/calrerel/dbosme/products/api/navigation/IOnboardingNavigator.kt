/*
 * Declares navigation to onboarding, given its onboarding record and the slides to show.
 */
package ru.calrerel.dbosme.products.api.navigation

import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo

interface IOnboardingNavigator {

    fun navigateToOnboarding(
        onboardData: OnboardData,
        onboardInfoList: List<OnboardInfo>,
    )
}
