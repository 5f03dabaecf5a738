/*
 * Turns tax status responses into dictionary entries, dropping any whose tax status number is
 * empty and keeping the description as each entry's only text.
 */
package ru.calrerel.dbosme.select.data.tax_status

import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.model.response.TaxStatusDictionaryResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

class TaxStatusDictionaryMapper : DictionaryMapper<TaxStatusDictionaryResponse> {

    override fun getDictionaryModel(dictionary: List<TaxStatusDictionaryResponse>) = dictionary.filter { it.taxStatusNumber.isNotEmpty() }
            .map { tax -> DictionaryModel(tax.taxStatusNumber, listOf(tax.taxStatusDesc)) }
}
