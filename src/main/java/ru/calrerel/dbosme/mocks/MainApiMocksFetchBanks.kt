/*
 * Looks up banks by passing the search text straight to SwiftMocks.fetchBanks and returning its
 * response.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.swift.data.model.FetchBanksResponse

suspend fun MainApiMocks.fetchBanks(search: String): FetchBanksResponse {
    return SwiftMocks.fetchBanks(search)
}
