/*
 * Converts a list of one Dictionary item type into domain DictionaryModel entries.
 */
package ru.calrerel.dbosme.select.api.data

import ru.calrerel.dbosme.select.api.domain.DictionaryModel

interface DictionaryMapper<T:Dictionary> {
    fun getDictionaryModel(dictionary:List<T>): List<DictionaryModel>
}
