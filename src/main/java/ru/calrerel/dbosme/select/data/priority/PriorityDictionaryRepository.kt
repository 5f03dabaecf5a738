/*
 * Fetches the payment priority list from the API and hands paymentPriorityList to the injected
 * mapper, returning its result unchanged.
 */
package ru.calrerel.dbosme.select.data.priority

import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.data.model.response.PriorityDictionaryResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

class PriorityDictionaryRepository(
    val api: DictionaryApi,
    val mapper: DictionaryMapper<PriorityDictionaryResponse>
) : DictionaryRepository {
    override suspend fun getDictionaryModel(search: String?): List<DictionaryModel> {
        // The search argument is not used, and nothing is cached here, so every call performs a
        // fresh request.
        return mapper.getDictionaryModel(api.getDirectoryPriorityAsync().paymentPriorityList)
    }
}
