/*
 * Chains filters so that each one's output is the next one's input.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.filter

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Цепочка фильтров. Каждый результат идет на вход следующему.
 */
class ComplexValueFilter(
    private vararg val filtersChain: TextValueFilter
) : TextValueFilter {

    /**
     * After the first null, the remaining filters are skipped and the result is null. An empty
     * chain returns the input unchanged.
     */
    override fun filter(value: TextFieldValue): TextFieldValue? {
        return filtersChain.fold(value as TextFieldValue?) { acc, currentFilter -> acc?.let { currentFilter.filter(acc) } }
    }
}
