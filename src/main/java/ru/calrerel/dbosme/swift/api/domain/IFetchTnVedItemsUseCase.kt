/*
 * Specializes the generic catalog-fetching use case to TN VED commodity entries.
 */
package ru.calrerel.dbosme.swift.api.domain

import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.swift.api.domain.model.TnVedItem

interface IFetchTnVedItemsUseCase : IFetchCatalogUseCase<TnVedItem>
