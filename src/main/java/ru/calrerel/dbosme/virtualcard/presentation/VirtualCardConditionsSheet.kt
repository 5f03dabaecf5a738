/*
 * Shows the conditions of the virtual card processing service in a bottom sheet. The header holds
 * a title, and the scrollable area holds a description and a secondary button. The two overridden
 * composables fill those areas of the base sheet. The button first runs the callback given at
 * construction, then dismisses the sheet.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.virtualcard.R

/**
 * The callback defaults to an empty lambda, so without one the button only closes the sheet.
 */
class VirtualCardConditionsSheet(
    private val onButtonClick: () -> Unit = {}
) : BaseComposeBottomSheetDialogFragment() {

    @Composable
    override fun HeaderScreen() {
        // The header text comes from getString on the fragment, while the button label uses
        // Compose's stringResource.
        Title(text = getString(R.string.virtual_card_processing_service))
    }

    @Composable
    override fun ScrollableContentScreen() {
        VirtualCardService()
    }

    @Composable
    private fun VirtualCardService() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            Text(
                modifier = Modifier
                    .padding(top = 12.dp),
                text = getString(R.string.virtual_card_processing_service_descr),
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.colorNeutral100
            )

            // The 32 dp top gap separates the button from the description, and the 24 dp bottom
            // gap keeps it clear of the sheet edge.
            ButtonCell3(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp, bottom = 24.dp),
                text = stringResource(id = R.string.virtual_card_processing_service_more),
                type = ButtonCell3.ButtonType.SECONDARY,
                onClick = {
                    onButtonClick()
                    dismiss()
                }
            )
        }
    }

    companion object {

        const val TAG = "VirtualCardConditionsSheet"
    }
}
