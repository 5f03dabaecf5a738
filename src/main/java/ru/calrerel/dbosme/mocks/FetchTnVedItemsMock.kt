/*
 * Returns the result of SwiftMocks.fetchTnVedItems for the given search string unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.swift.data.model.FetchTnVedItemsResponse

suspend fun fetchTnVedItemsMock(searchString: String): FetchTnVedItemsResponse =
    SwiftMocks.fetchTnVedItems(searchString)
