/*
 * Forwards search and limit unchanged to the bank search request, keeps its default client id, and
 * returns only the response's bank list.
 */
package ru.calrerel.dbosme.swift.data

import ru.calrerel.dbosme.swift.api.domain.IBanksRepository
import ru.calrerel.dbosme.swift.api.domain.model.Bank

class BanksRepository(
    val api: BanksApi,
): IBanksRepository {
    override suspend fun fetchBanks(search: String?, limit: Int?): List<Bank> {
        return api.fetchBanks(
            search = search,
            limit = limit
        ).banks
    }
}
