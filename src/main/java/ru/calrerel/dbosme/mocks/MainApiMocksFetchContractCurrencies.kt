/*
 * Returns the contract currencies response from fetchContractCurrencies on the supplied
 * FxControlMocks instance, with no further processing.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractCurrenciesResponse

internal suspend fun MainApiMocks.fetchContractCurrencies(
    mocks: FxControlMocks
): FetchContractCurrenciesResponse {
    return mocks.fetchContractCurrencies()
}
