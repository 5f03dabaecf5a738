/*
 * Shows a bottom sheet that lists virtual card payment systems, one row per entry, with a check
 * icon on the row at the selected index. The header shows a title, and the scrollable body builds
 * its rows from the list given to the constructor. Tapping a row passes that row's index to the
 * callback and then closes the sheet. The list and the selected index are fixed when the sheet is
 * created, so the check mark does not move while the sheet is open.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.getIcon
import ru.calrerel.dbosme.virtualcard.data.VirtualCardSystem
import ru.calrerel.dbosme.virtualcard.data.toCardType

/**
 * With the defaults, the sheet shows no rows and the callback does nothing. A selected index
 * outside the list's range leaves every row unchecked.
 */
class VirtualCardPaySysSheet(
    private val paySysList: List<VirtualCardSystem> = emptyList(),
    private val selectedSysIndex: Int = 0,
    private val onNewSystemSelected: (index: Int)-> Unit = {}
) : BaseComposeBottomSheetDialogFragment() {

    @Composable
    private fun PaySysRow(system: VirtualCardSystem, index: Int, isSelected: Boolean) {
        Row(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .fillMaxWidth()
                .noRippleClickable(enabled = true) {
                    // The callback gets the row's position in the list, not an id, so the caller
                    // must read it against a list in the same order.
                    onNewSystemSelected(index)
                    dismiss()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon comes from the card type mapped from the system, which is why the row needs
            // the fragment's context.
            Image(
                bitmap = system.toCardType().getIcon(requireContext()).asImageBitmap(),
                contentDescription = null
            )
            Text(
                text = system.cardSystemTitle,
                modifier = Modifier.padding(start = 12.dp).align(Alignment.CenterVertically),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular
            )

            // The weighted spacer takes up the free width, which pushes the check icon to the
            // row's end edge.
            Spacer(modifier = Modifier.weight(1f))

            if (isSelected) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_24dp),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }

    @Composable
    private fun VirtualCardPaymentSystems() {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
            paySysList.forEachIndexed { index, sys ->
                val selected = (index == selectedSysIndex)
                PaySysRow(sys, index, selected)
            }
        }
    }

    @Composable
    override fun HeaderScreen() {
        Title(text = getString(ru.calrerel.dbosme.virtualcard.R.string.virtual_card_processing_payment_system))

    }

    @Composable
    override fun ScrollableContentScreen() {
        VirtualCardPaymentSystems()
    }

    companion object {
        const val TAG = "VirtualCardPaySysSheet"
    }
}
