/*
 * Searches banks by a user query through DictionaryApi and maps the returned bank list into
 * dictionary entries, and short queries never reach the API.
 */
package ru.calrerel.dbosme.select.data.bank_code

import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.data.model.request.SearchRequest
import ru.calrerel.dbosme.select.api.data.model.response.BankCodeResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class BankCodeDictionaryRepository(
    val api: DictionaryApi,
    val mapper: DictionaryMapper<BankCodeResponse>,
) : DictionaryRepository {

    override suspend fun getDictionaryModel(search: String?): List<DictionaryModel> {
        // A null, empty or under-three-character query returns an empty list without a request, so
        // "04" yields nothing while "044" is sent; isNullOrEmpty also smart-casts search to
        // non-null.
        if (search.isNullOrEmpty() || search.length < 3) {
            return emptyList()
        }

        // The query is used both as BIC and as bank name
        val request = SearchRequest(
            search,
            search
        )

        val response = api.searchBankCodeAsync(
            request = request
        )
        return mapper.getDictionaryModel(response.banklist)
    }
}
