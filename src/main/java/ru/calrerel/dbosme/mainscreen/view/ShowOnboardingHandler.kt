/*
 * Callback bound to a view model that wraps the onboarding data and info list in a ShowOnboarding
 * event and posts it to the view model's event.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo

internal class ShowOnboardingHandler(private val viewModel: MainScreenViewModel) :
    (OnboardData, List<OnboardInfo>) -> Unit {
    override fun invoke(onBoardData: OnboardData, onboardInfo: List<OnboardInfo>) {
        viewModel.event.postValue(MainScreenViewModel.MainEvent.ShowOnboarding(onBoardData, onboardInfo))
    }
}
