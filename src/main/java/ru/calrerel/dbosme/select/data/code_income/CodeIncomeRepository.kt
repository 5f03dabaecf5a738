/*
 * Loads the full income code list from the API and passes incomeCodeList to the injected mapper,
 * returning the mapper's result unchanged.
 */
package ru.calrerel.dbosme.select.data.code_income

import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.data.model.response.CodeIncomeResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

class CodeIncomeRepository(
    val api: DictionaryApi,
    private val mapper: DictionaryMapper<CodeIncomeResponse>
) : DictionaryRepository {
    override suspend fun getDictionaryModel(search: String?): List<DictionaryModel> {
        // The search argument is ignored, so every call makes a fresh unfiltered request; any
        // failure from the API call propagates to the caller.
        return mapper.getDictionaryModel(api.incomeCodeListAsync().incomeCodeList)
    }
}
