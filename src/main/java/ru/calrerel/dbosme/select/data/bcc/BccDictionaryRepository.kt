/*
 * Searches BCCs by a user query through DictionaryApi and maps the returned bcclist into
 * dictionary entries.
 */
package ru.calrerel.dbosme.select.data.bcc

import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.data.model.request.SearchRequest
import ru.calrerel.dbosme.select.api.data.model.response.BccDictionaryResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class BccDictionaryRepository(
    val api: DictionaryApi,
    val mapper: DictionaryMapper<BccDictionaryResponse>,
) : DictionaryRepository {

    override suspend fun getDictionaryModel(search: String?): List<DictionaryModel> {
        // Only a null or empty search is rejected without a request; unlike the bank code search,
        // a single character is sent.
        if (search.isNullOrEmpty()) {
            return emptyList()
        }

        // Only one argument is passed, so the second SearchRequest parameter takes its default.
        val request = SearchRequest(search)
        val response = api.searchBCCsAsync(
            request = request
        )
        return mapper.getDictionaryModel(response.bcclist)
    }
}
