package ru.calrerel.dbosme.swift.api.domain

import ru.calrerel.dbosme.swift.api.domain.model.Bank

/**
 * Source of SWIFT banks matching a search substring, with the result count optionally capped by
 * limit.
 */
interface IBanksRepository {
    /**
     * Пул банков
     */
    suspend fun fetchBanks(
        /**
         * @param search Подстрока для поиска банков.
         */
        search: String?,
        limit: Int?
    ): List<Bank>
}
