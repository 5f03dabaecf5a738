/*
 * Specializes the generic catalog-fetching use case to bank entries.
 */
package ru.calrerel.dbosme.swift.api.domain

import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.swift.api.domain.model.Bank

interface IFetchBanksUseCase : IFetchCatalogUseCase<Bank>
