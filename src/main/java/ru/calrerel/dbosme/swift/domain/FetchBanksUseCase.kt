/*
 * Passes a bank search, with its text and optional limit, unchanged to the injected banks
 * repository and returns the list it gives.
 */
package ru.calrerel.dbosme.swift.domain

import ru.calrerel.dbosme.swift.api.domain.IBanksRepository
import ru.calrerel.dbosme.swift.api.domain.IFetchBanksUseCase
import ru.calrerel.dbosme.swift.api.domain.model.Bank

class FetchBanksUseCase(
    val repository: IBanksRepository
): IFetchBanksUseCase {

    override suspend operator fun invoke(search: String, limit: Int?): List<Bank> =
        repository.fetchBanks(search, limit)
}
