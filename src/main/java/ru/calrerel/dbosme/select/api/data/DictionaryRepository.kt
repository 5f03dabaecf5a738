/*
 * Supplies dictionary entries as domain models, given a search string that may be null.
 */
package ru.calrerel.dbosme.select.api.data

import ru.calrerel.dbosme.select.api.domain.DictionaryModel

interface DictionaryRepository {
    suspend fun getDictionaryModel(search: String?):List<DictionaryModel>
}
