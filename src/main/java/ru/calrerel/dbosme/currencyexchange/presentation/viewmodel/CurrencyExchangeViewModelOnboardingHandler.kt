/*
 * A two-argument callback that wraps onboarding data and product info into a ShowOnboarding event
 * and posts it to the view model's eventLiveData.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import kotlin.jvm.functions.Function2

import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo

internal class CurrencyExchangeViewModelOnboardingHandler(
    private val viewModel: CurrencyExchangeViewModel
) : Function2<OnboardData, List<@JvmSuppressWildcards OnboardInfo>, Unit> {

    override fun invoke(data: OnboardData, products: List<OnboardInfo>) {
        // postValue may be called from any thread, and several posts before the main thread runs
        // deliver only the last.
        viewModel.eventLiveData.postValue(CurrencyExchangeViewModel.Event.ShowOnboarding(data, products))
    }
}
