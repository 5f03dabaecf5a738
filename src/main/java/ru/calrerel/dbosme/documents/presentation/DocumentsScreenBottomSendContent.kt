/*
 * Composable content for the bottom send block. It builds the button title from the number of
 * selected documents and their sum, then passes the enabled flag and a remembered click handler to
 * BottomSendBlock.
 */
package ru.calrerel.dbosme.documents.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.pluralStringResource

import ru.calrerel.dbosme.documents.R
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Interaction
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils

class DocumentsScreenBottomSendContent(
    private val state: DocumentsViewModel.ViewState,
    private val onInteract: (Interaction) -> Unit,
) {
    @Composable
    operator fun invoke() {

        val count = state.selectedCount
        val sum = state.sendButtonTitleSum

        // count is passed twice: first to pick the plural form, then as the first format argument.
        // The second argument is sum combined with the ruble currency code by CurrencyUtils.
        val sendButtonTitle = pluralStringResource(
            R.plurals.selected_docs,
            count,
            count,
            CurrencyUtils.combineWithCurrency(CurrencyCode.RUBLE.code, sum)
        )

        // remember keyed on onInteract keeps the same SendBlockClickHandler across recompositions
        // and creates a new one only when a different onInteract is passed.
        BottomSendBlock(sendButtonTitle, state.isSendEnabled, onSend = remember(onInteract) {
            SendBlockClickHandler(onInteract)
        })
    }
}
