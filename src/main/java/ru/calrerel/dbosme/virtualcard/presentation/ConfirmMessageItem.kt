/*
 * Shows the SMS confirmation prompt as a lazy list text item, built from a string resource with
 * the fragment's phone number as its format argument. The text colour follows the state's
 * loadingSign flag, so the prompt is drawn in a different neutral tone while that flag is true.
 * Padding and typography are fixed, so only the text and colour vary between states.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.virtualcard.R
import ru.calrerel.dbosme.virtualcard.presentation.VirtualCardSmsFragment.Companion.phoneNumber
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

private class ConfirmMessageItem(
    private val fragment: VirtualCardSmsFragment,
    private val state: VirtualCardSmsViewModel.ViewState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The phone number is read from the fragment on each composition, so the prompt tracks the
        // number's current value.
        val confirmValue = stringResource(
            R.string.virtual_card_sms_confirm_message,
            fragment.phoneNumber
        )
        val textAlign = TextAlign.Companion.a()
        // Neutral500 when loadingSign is true and Neutral100 when it is false; both Boolean cases
        // are covered, so no else branch is needed.
        val textColor = when (state.loadingSign) {
            true -> MaterialTheme.colors.colorNeutral500
            false -> MaterialTheme.colors.colorNeutral100
        }
        Text(
            text = confirmValue,
            modifier = Modifier.padding(top = 20.dp),
            color = textColor,
            textAlign = textAlign,
            style = MaterialTheme.typography.text_L_17_Regular,
        )
    }
}
