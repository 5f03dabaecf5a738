/*
 * Search state for the B2B history, with the entered text also parsed as an amount.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.compose.components.PaymentsSearch
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString

data class B2BSearchModel(
	override val searchMode: Boolean = false,
	override val searchText: TextFieldValue = TextFieldValue(emptyString()),

	override val onSearchChanged: (TextFieldValue) -> Unit,
) : PaymentsSearch {

	/**
	 * True only when search mode is on and no text has been typed yet.
	 */
	override val isSearchStarted: Boolean = searchMode && searchText.text.isEmpty()

	/**
	 * Parsed once per instance, so copy with new text re-parses it. It is null when DigitsUtil
	 * cannot read the text.
	 */
	val amount: BigDecimal? = DigitsUtil.amountStringToBigDecimal(searchText.text)


}
