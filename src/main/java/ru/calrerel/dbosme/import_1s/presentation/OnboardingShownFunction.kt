/*
 * Callback that wraps the onboarding data and selected products in a ShowOnboarding event for the
 * view model's documentsEvent.
 */
package ru.calrerel.dbosme.import_1s.presentation

import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo

class OnboardingShownFunction(
    private val viewModel: ImportOneSViewModel
) : (OnboardData, List<OnboardInfo>) -> Unit {
    override fun invoke(onboardData: OnboardData, listSelectedProducts: List<OnboardInfo>) {
        // postValue, unlike setValue, may be called from a background thread.
        viewModel.documentsEvent.postValue(
            ImportOneSViewModel.DocumentEvent.ShowOnboarding(onboardData, listSelectedProducts)
        )
    }
}
