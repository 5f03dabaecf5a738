package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.swift.data.model.FetchPaymentCodesResponse

/**
 * Looks up payment codes by forwarding the search string unchanged to SwiftMocks.fetchPaymentCodes
 * and returning its response.
 */
suspend fun MainApiMocks.fetchPaymentCodes(
    searchString: String
): FetchPaymentCodesResponse {
    return SwiftMocks.fetchPaymentCodes(searchString)
}
