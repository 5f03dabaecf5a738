package ru.calrerel.dbosme.swift.api.domain

import ru.calrerel.dbosme.swift.api.domain.model.TnVedItem

/**
 * Unlike the bank search, this accepts no result limit, and search may be null.
 */
interface ITnVedItemsRepository {
    /**
     * Коды принадлежности товара из справочника ТН ВЭД
     */
    suspend fun fetchTnVedItems(
        /**
         * Текст для поиска кодов принадлежности товара из справочника ТН ВЭД
         */
        search: String?,
    ): List<TnVedItem>
}
