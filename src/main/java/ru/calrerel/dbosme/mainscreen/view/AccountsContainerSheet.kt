/*
 * Shows a bottom sheet that explains a card discrepancy. It fills two composable slots of the base
 * bottom-sheet fragment: the header gets a title and the scrollable content gets one description
 * paragraph, both read from string resources. The companion object supplies a tag string and a
 * factory.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.mainscreen.R

class AccountsContainerSheet : BaseComposeBottomSheetDialogFragment() {

    @Composable
    private fun CardConditionScreen() {
        // Start and end padding are 20 dp. The 98 dp bottom padding leaves blank space under the
        // text at the end of the scrollable area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 98.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.main_screen_card_discrepancy_description),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
    }

    @Composable override
    fun HeaderScreen() {
        // Title comes from the base sheet class, so the header is styled the same way as other
        // sheets built on that class.
        Title(stringResource(R.string.main_screen_card_discrepancy_title))
    }

    @Composable override
    fun ScrollableContentScreen() {
        CardConditionScreen()
    }

    companion object {
        /**
         * A fixed string that callers can use as the fragment tag when they show or look up this
         * sheet.
         */
        const val TAG = "AccountsContainerSheetTag"

        /**
         * Takes no parameters and sets no arguments, so every instance shows the same text.
         */
        fun newInstance(): AccountsContainerSheet = AccountsContainerSheet()
    }
}
