/*
 * Opens the onboarding screen as a dialog over the host fragment, passing it the stored onboarding
 * data and the items to show.
 */
package ru.calrerel.dbosme.navigation.products

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.products.presentation.onboarding.OnboardingFragment

class OnboardingNavigator(private val fragment: Fragment) : IOnboardingNavigator {

    /**
     * Each call builds a new fragment and shows it through the host's child fragment manager, so
     * the dialog lives and dies with the host.
     */
    override fun navigateToOnboarding(data: OnboardData, list: List<OnboardInfo>) {
        OnboardingFragment(data, list).show(
            fragment.childFragmentManager,
            "onboarding_tag"
        )
    }
}
