/*
 * Looks up Bcc entries by text and wraps each result in an anonymous Bcc object holding its bcc
 * and info strings.
 */
package ru.calrerel.dbosme.select.domain.bcc

import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.model.request.SearchRequest
import ru.calrerel.dbosme.select.api.domain.bcc.IFetchBccUseCase
import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

internal class FetchBccUseCase(private val api: DictionaryApi) : IFetchBccUseCase {

    companion object {
        private const val DEFAULT_LIMIT = 20
    }

    override suspend fun invoke(search: String, limit: Int?): List<Bcc> {
        // The same text fills both search fields of the request, and a null limit becomes 20.
        val request = SearchRequest(search, search, limit ?: DEFAULT_LIMIT)
        return api.searchBCCsAsync(request = request).bcclist.map {
            object : Bcc {
                override val bcc: String = it.bcc
                override val info: String = it.info
            }
        }
    }
}
