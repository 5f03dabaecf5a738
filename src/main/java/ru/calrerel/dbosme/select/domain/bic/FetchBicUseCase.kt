/*
 * Searches the bank dictionary with one text and turns each bank in the reply into a Bic domain
 * object.
 */
package ru.calrerel.dbosme.select.domain.bic

import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.model.request.SearchRequest
import ru.calrerel.dbosme.select.api.domain.bic.IFetchBicUseCase
import ru.calrerel.dbosme.select.api.domain.bic.model.Bic

class FetchBicUseCase(
    private val api: DictionaryApi
) : IFetchBicUseCase {

    /**
     * The same search text fills both the search and bank fields of the request. A null limit
     * falls back to DEFAULT_LIMIT, so invoke(text, null) asks for 20 banks.
     */
    override suspend fun invoke(search: String, limit: Int?) = api.searchBankCodeAsync(
        request = SearchRequest(
            search = search,
            bank = search,
            limit = limit ?: DEFAULT_LIMIT
        )
    ).banklist.map { response ->
        object : Bic {
            override val bankBIC = response.bankBIC
            override val bankName = response.bankName
            override val bankAccount = response.bankAccount
        }
    }

    companion object {
        private const val DEFAULT_LIMIT = 20
    }
}
