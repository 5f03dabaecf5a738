/*
 * Loads the full payment basis code list from DictionaryApi and maps it to dictionary entries.
 */
package ru.calrerel.dbosme.select.data.basis_code

import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.data.model.response.BasisCodeResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class BasisCodeDictionaryRepository(
    val api: DictionaryApi,
    val mapper: DictionaryMapper<BasisCodeResponse>,
) : DictionaryRepository {

    override suspend fun getDictionaryModel(search: String?): List<DictionaryModel> {
        // The search argument is ignored, so each call fetches the whole list again.
        val response = api.getPmtBasisCodeListAsync()
        // The result is wrapped in a one-element list to match the mapper's list parameter.
        return mapper.getDictionaryModel(listOf(response.paymentPriorityList))
    }
}
