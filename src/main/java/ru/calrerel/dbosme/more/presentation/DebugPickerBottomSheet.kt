/*
 * Shows a bottom sheet with two debug options; tapping one calls the matching method on the parent
 * fragment, which must implement DebugPickerCallbacks, and then closes the sheet.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.more.R

class DebugPickerBottomSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Resolved lazily on first tap; fails if the sheet has no parent fragment or the parent does
     * not implement DebugPickerCallbacks.
     */
    private val callbacks by lazy { parentFragment as DebugPickerCallbacks }

    @Composable
    override fun ScrollableContentScreen() {
        Column(Modifier.padding(20.dp)) {
            // The parent is notified first, then the sheet closes itself.
            DebugOption(R.string.more_debug_feature_toggles) {
                callbacks.onFeatureTogglesSelected()
                dismiss()
            }
            DebugOption(R.string.more_debug_showkase) {
                callbacks.onComposeComponentsSelected()
                dismiss()
            }
        }
    }

    /**
     * Each row is full-width tappable text with vertical padding, followed by a divider, so the
     * last row gets a divider too.
     */
    @Composable
    private fun ColumnScope.DebugOption(@StringRes textResId: Int, onClick: () -> Unit) {
        Text(
            stringResource(textResId),
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 16.dp)
        )
        Divider(Modifier.fillMaxWidth())
    }

    companion object {
        private const val TAG = "DebugPickerBottomSheet.Tag"

        /**
         * Adds the sheet under a fixed tag, so it can be looked up in the manager by that tag.
         */
        fun show(manager: FragmentManager) {
            DebugPickerBottomSheet().show(manager, TAG)
        }
    }
}
