/*
 * Turns income code responses into dictionary entries, one entry per response in the same order,
 * with the code as the id and its description as the only description line.
 */
package ru.calrerel.dbosme.select.data.code_income

import android.content.Context
import ru.calrerel.dbosme.select.R
import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.model.response.CodeIncomeResponse
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

class CodeIncomeMapper(val context: Context) : DictionaryMapper<CodeIncomeResponse> {
    override fun getDictionaryModel(dictionary: List<CodeIncomeResponse>): List<DictionaryModel> {
        return dictionary.map {
            // A null incomeCode gets the localized fallback text from string resources, so every
            // entry has an id; otherwise the code is converted with toString().
            val code = if (it.incomeCode != null) it.incomeCode.toString() else context.getString(R.string.code_income_other)
            DictionaryModel(
                code,
                listOf(it.incomeCodeDesc),
            )
        }
    }
}
