/*
 * Converts bank code responses into dictionary entries keyed by BIC, one per response and in the
 * same order.
 */
package ru.calrerel.dbosme.select.data.bank_code

import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.model.response.BankCodeResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class BankCodeDictionaryMapper : DictionaryMapper<BankCodeResponse> {

    override fun getDictionaryModel(dictionary: List<BankCodeResponse>): List<DictionaryModel> {
        return dictionary.map { bankCode ->
            DictionaryModel(
                id = bankCode.bankBIC,
                description = listOf(
                    bankCode.bankName, bankCode.bankAccount
                )
            )
        }
    }
}
