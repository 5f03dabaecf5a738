package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.swift.data.model.FetchSenderResponse

/**
 * Returns the sender response from fetchSender on the SwiftMocks instance the caller supplies.
 */
internal suspend fun MainApiMocks.fetchSender(mocks: SwiftMocks): FetchSenderResponse {
    return mocks.fetchSender()
}
