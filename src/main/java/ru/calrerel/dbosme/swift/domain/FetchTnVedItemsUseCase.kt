/*
 * Serves TN VED item lookups by passing the search text to the injected TN VED items repository.
 */
package ru.calrerel.dbosme.swift.domain

import ru.calrerel.dbosme.swift.api.domain.IFetchTnVedItemsUseCase
import ru.calrerel.dbosme.swift.api.domain.ITnVedItemsRepository
import ru.calrerel.dbosme.swift.api.domain.model.TnVedItem

class FetchTnVedItemsUseCase(
    private val repository: ITnVedItemsRepository
): IFetchTnVedItemsUseCase {

    /**
     * The limit is accepted to fit the interface but not passed on, so the repository decides how
     * many items return.
     */
    override suspend operator fun invoke(search: String, limit: Int?): List<TnVedItem> =
        repository.fetchTnVedItems(search)
}
