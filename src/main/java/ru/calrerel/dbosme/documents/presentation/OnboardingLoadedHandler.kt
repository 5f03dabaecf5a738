/*
 * Posts a ShowOnboarding event to the view model. The event carries the onboarding data and the
 * OnboardInfo list, which may be null and is passed unchanged.
 */
package ru.calrerel.dbosme.documents.presentation

import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowOnboarding
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo

class OnboardingLoadedHandler(
    private val model: DocumentsViewModel,
) : Function2<OnboardData, List<OnboardInfo>?, Unit> {

    override fun invoke(onboardData: OnboardData, onboardInfoList: List<OnboardInfo>?) {
        model.event.postValue(ShowOnboarding(onboardData, onboardInfoList))
    }
}
