/*
 * Shows a bottom sheet with a single start-aligned block of MCC information text, drawn by
 * TextWithHyperlinks in the primary light text colour. Only the scrollable content area is
 * overridden; the other parts of the sheet are left to BaseComposeBottomSheetDialogFragment.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.TextWithHyperlinks
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.sbp.registration.R

internal class MccInfoSheet: BaseComposeBottomSheetDialogFragment() {
	@Composable
	override fun ScrollableContentScreen() {
		Column(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
			TextWithHyperlinks(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 20.dp, vertical = 8.dp),
				text = stringResource(R.string.sbp_registration_merchant_mcc_info),
				color = MaterialTheme.colors.textLightPrimary,
				textAlign = TextAlign.Start
			)
		}
	}

	companion object {
		/**
		 * Public tag for callers that show this sheet; there is no show helper here, so callers
		 * pass this tag themselves.
		 */
		const val TAG = "MccInfoSheet"
	}
}
