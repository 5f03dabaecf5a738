/*
 * Sends the main screen show event to analytics at most once per view model, guarded by that view
 * model's initialAnalyticsSent flag.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

internal class SetupInitialAnalyticsSuspendLambda(
    private val viewModel: MainScreenViewModel,
) {
    suspend operator fun invoke(state: MainScreenViewModel.MainViewState) {
        if (viewModel.initialAnalyticsSent) return

        // The event is sent when all three lists are non-empty, or when accounts are loaded but
        // additional products failed, which adds an error parameter. Otherwise the flag stays
        // false and a later state can try again.
        if (state.accountsList.isNotEmpty() && state.depositsList.isNotEmpty() && state.productsList.isNotEmpty()) {
            viewModel.analyticsSender.sendEvent(AnalyticsEvent("-_-_Разводящая_-_показ"))
            viewModel.initialAnalyticsSent = true
        } else if (state.accountsList.isNotEmpty() && state.additionalProductsError) {
            viewModel.analyticsSender.sendEvent(
                AnalyticsEvent(
                    "-_-_Разводящая_-_показ",
                    mapOf("Ошибка загрузки продукта" to "Ошибка")
                )
            )
            viewModel.initialAnalyticsSent = true
        }
    }

}
