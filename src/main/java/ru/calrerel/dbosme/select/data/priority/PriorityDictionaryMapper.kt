/*
 * Maps payment priority responses one-to-one into dictionary entries, using paymentPriorityNumber
 * as the id and paymentPriorityDesc as the only description line.
 */
package ru.calrerel.dbosme.select.data.priority

import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.model.response.PriorityDictionaryResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

class PriorityDictionaryMapper : DictionaryMapper<PriorityDictionaryResponse> {
    override fun getDictionaryModel(dictionary: List<PriorityDictionaryResponse>): List<DictionaryModel> {
        // No filtering happens, so the output order and count match the API list exactly.
        return dictionary.map {
            DictionaryModel(
                it.paymentPriorityNumber,
                listOf(it.paymentPriorityDesc)
            )
        }
    }
}
