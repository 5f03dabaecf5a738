/*
 * Maps BCC responses to dictionary entries, one per item and in the same order.
 */
package ru.calrerel.dbosme.select.data.bcc

import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.model.response.BccDictionaryResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class BccDictionaryMapper : DictionaryMapper<BccDictionaryResponse> {
    override fun getDictionaryModel(dictionary: List<BccDictionaryResponse>): List<DictionaryModel> {
        return dictionary.map {
            // The bcc value becomes the id, and info becomes the only description line.
            DictionaryModel(
                id = it.bcc,
                description = listOf(it.info)
            )
        }
    }
}
