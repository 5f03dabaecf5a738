/*
 * Loads the tax status dictionary for the current organization by asking the API for that
 * organization's tax statuses and handing the raw list to the mapper.
 */
package ru.calrerel.dbosme.select.data.tax_status

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.data.model.request.OrganizationAccountRequest
import ru.calrerel.dbosme.select.api.data.model.response.TaxStatusDictionaryResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

class TaxStatusDictionaryRepository(val api: DictionaryApi,
                                    val mapper: DictionaryMapper<TaxStatusDictionaryResponse>,
                                    val organizationStorage: OrganizationStorage) : DictionaryRepository {

    /**
     * The search argument is ignored, so each call returns every mapped entry for the organization
     * whatever text is passed.
     */
    override suspend fun getDictionaryModel(search: String?): List<DictionaryModel> {
        // The organization id is read from storage on each call rather than kept.
        val list = api.getTaxStatusListAsync(request = OrganizationAccountRequest(organizationStorage.organizationId)).taxStatusList
        return mapper.getDictionaryModel(list)
    }
}
