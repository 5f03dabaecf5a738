/*
 * Returns the contracts response from fetchContracts on the supplied FxControlMocks instance, with
 * no further processing.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractsResponse

internal suspend fun MainApiMocks.fetchContracts(
    mocks: FxControlMocks
): FetchContractsResponse {
    return mocks.fetchContracts()
}
