/*
 * Passes the search text through as searchString and returns the response's TN VED item list as
 * is, without mapping.
 */
package ru.calrerel.dbosme.swift.data

import ru.calrerel.dbosme.swift.api.domain.ITnVedItemsRepository
import ru.calrerel.dbosme.swift.api.domain.model.TnVedItem

class TnVedItemsRepository(private val api: TnVedApi): ITnVedItemsRepository {
    override suspend fun fetchTnVedItems(search: String?): List<TnVedItem> {
        return api.fetchTnVedItems(searchString = search).tnVedItems
    }
}
