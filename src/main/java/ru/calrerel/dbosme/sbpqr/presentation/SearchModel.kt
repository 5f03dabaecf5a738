/*
 * Holds the search bar state (search mode, current text and change callback) and derives two
 * values from the text: a started flag and a parsed amount.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.compose.components.PaymentsSearch
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString

data class SearchModel(
    override val searchMode: Boolean = false,
    override val searchText: TextFieldValue = TextFieldValue(emptyString()),
    override val onSearchChanged: (TextFieldValue) -> Unit
) : PaymentsSearch {
    /**
     * True only in search mode with empty text, meaning the search was opened but nothing has been
     * typed yet.
     */
    override val isSearchStarted =
        searchMode && searchText.text.isEmpty()

    val amount: BigDecimal? =
        DigitsUtil.amountStringToBigDecimal(searchText.text)
}
