/*
 * Shows a bottom sheet with a title and a list of condition texts, taken from a parcelable in the
 * fragment arguments. newInstance stores the parcelable under a private key. The lazy property
 * reads it back the first time the header or content composes, so the sheet must be built through
 * newInstance for anything to appear. Without that argument, the header and the list render empty
 * instead of failing.
 */
package ru.calrerel.dbosme.balancepercent.presentation

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import ru.calrerel.dbosme.balancepercent.data.BalancePercentBottomSheetUi
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100

class BalanceConditionsSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * This is lazy so the bundle is read only once, after arguments are attached. It stays null if
     * the arguments or the key are absent.
     */
    private val bottomSheetUi: BalancePercentBottomSheetUi? by lazy { pullBottomSheetUi() }

    @Composable
    override fun HeaderScreen() {
        bottomSheetUi?.title?.let { title ->
            Title(text = title)
        }
    }

    @Composable
    override fun ScrollableContentScreen() {
        BalanceConditionsScreen()
    }

    @Composable
    private fun BalanceConditionsScreen() {
        val items = bottomSheetUi?.items

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            Spacer(modifier = Modifier.height(28.dp))

            // Each item is followed by 24 dp. With two items, the column is 28 dp, text, 24 dp,
            // text, 24 dp and then the closing 36 dp, so 60 dp ends the list.
            items?.forEach { item ->
                Text(
                    text = item,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.colorNeutral100
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
            Spacer(modifier = Modifier.height(36.dp))
        }
    }

    private fun pullBottomSheetUi(): BalancePercentBottomSheetUi? {
        // BundleCompat picks the typed or the legacy getParcelable according to the API level.
        return arguments?.let { bundle ->
            BundleCompat.getParcelable(
                bundle,
                ARG_CONDITIONS,
                BalancePercentBottomSheetUi::class.java
            )
        }
    }

    companion object {
        /**
         * This key is shared by newInstance and pullBottomSheetUi, so both must use the same
         * value.
         */
        private const val ARG_CONDITIONS = "arg.conditions"

        const val TAG: String = "BalanceConditionSheetTag"

        fun newInstance(ui: BalancePercentBottomSheetUi): BalanceConditionsSheet {
            val fragment = BalanceConditionsSheet()
            val bundle = Bundle()
            bundle.putParcelable(ARG_CONDITIONS, ui)
            fragment.arguments = bundle
            return fragment
        }
    }

}
