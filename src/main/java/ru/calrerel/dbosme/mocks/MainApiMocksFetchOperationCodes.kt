package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.fxcontrols.data.model.FetchOperationCodesResponse

/**
 * Looks up operation codes by forwarding the search string unchanged to
 * FxControlMocks.fetchOperationCodes and returning its response.
 */
suspend fun MainApiMocks.fetchOperationCodes(searchString: String): FetchOperationCodesResponse {
    return FxControlMocks.fetchOperationCodes(searchString)
}
