/*
 * Flattens payment basis code responses into dictionary entries keyed by pmtBasisCode, with
 * pmtBasisDesc as the single description line.
 */
package ru.calrerel.dbosme.select.data.basis_code

import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.model.response.BasisCodeResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class BasisCodeDictionaryMapper : DictionaryMapper<BasisCodeResponse> {

    override fun getDictionaryModel(dictionary: List<BasisCodeResponse>): List<DictionaryModel> {
        // Each response adds its tax codes before its customs codes, so two responses give tax1,
        // customs1, tax2, customs2.
        val list = dictionary.flatMap { it.tax + it.customs }
        return list.map {
            DictionaryModel(
                id = it.pmtBasisCode,
                description = listOf(it.pmtBasisDesc)
            )
        }
    }
}
