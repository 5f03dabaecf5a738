/*
 * Shows a bottom sheet that lists each Acquiring value as a tappable row, reports the tapped value
 * through OnAcquiringSelectedListener, then closes. The listener is either assigned by the caller
 * or taken from parentInterfaceImpl in onAttach, so a listener assigned before attaching can be
 * overwritten there.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.dialog

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.sbp.registration.R
import ru.calrerel.dbosme.sbp.registration.presentation.model.Acquiring
import ru.calrerel.dbosme.sbp.registration.presentation.model.getTextResId

internal class AcquiringSheetFragment: BaseComposeBottomSheetDialogFragment() {
	var onAcquiringSelectedListener: OnAcquiringSelectedListener? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// The listener is only replaced when a parent implementation exists
		val parentInterfaceImpl = parentInterfaceImpl
		if (parentInterfaceImpl != null) {
			// The safe cast means a non-null parent that does not implement
			// OnAcquiringSelectedListener sets the listener to null rather than keeping an earlier
			// one.
			onAcquiringSelectedListener = parentInterfaceImpl as? OnAcquiringSelectedListener
		}
	}

	@Composable
	override fun HeaderScreen() {
		Title(stringResource(R.string.sbp_registration_acquiring_select_title))
	}

	@Composable
	override fun ScrollableContentScreen() {
		Column(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
			// One row per enum constant, in declaration order, labelled through getTextResId.
			Acquiring.values().forEach { acquiring ->
				Text(
					text = getString(acquiring.getTextResId()),
					modifier = Modifier
						.padding(horizontal = 20.dp, vertical = 10.dp)
						.noRippleClickable {
							// With no listener the tap still closes the sheet; the callback runs
							// before dismiss, so the receiver gets the choice while the sheet is
							// still shown.
							onAcquiringSelectedListener?.onAcquiringSelected(acquiring)
							dismiss()
						},
					style = MaterialTheme.typography.text_L_17_Regular
				)
			}
		}
	}

	interface OnAcquiringSelectedListener {
		fun onAcquiringSelected(acquiring: Acquiring)
	}

	companion object {
		private val TAG = AcquiringSheetFragment::class.simpleName

		/**
		 * Uses the simple class name as the fragment tag.
		 */
		fun show(manager: FragmentManager) = AcquiringSheetFragment().show(manager, TAG)
	}
}
