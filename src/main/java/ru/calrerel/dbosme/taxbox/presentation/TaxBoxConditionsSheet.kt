/*
 * Shows a bottom sheet with a list of tax box conditions passed in through the fragment arguments.
 * newInstance packs the list into a Bundle under ARG_CONDITION_LIST, and the lazy conditions
 * property reads it back the first time the body is composed. HeaderScreen supplies the sheet's
 * title, and ScrollableContentScreen supplies a description text followed by one ConditionItem row
 * per condition.
 */
package ru.calrerel.dbosme.taxbox.presentation

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import java.util.ArrayList
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.taxbox.R

internal class TaxBoxConditionsSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Lazy, so the Bundle is parsed once per fragment instance, on first read during composition,
     * after newInstance has set the arguments.
     */
    private val conditions: List<TaxBoxConditionUi> by lazy { pullConditionList() }

    @Composable
    private fun ConditionItem(title: String, description: String) {
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp)
        ) {
            // weight(1f) gives the title all width left after the spacer and description, so the
            // description keeps its natural width at the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = description,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
    }

    @Composable
    private fun TaxBoxConditionsScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {

            Text(
                text = stringResource(R.string.tax_box_conditions_description),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // With an empty list, only the description text and the spacers are rendered.
            for (ui in conditions) {
                ConditionItem(ui.percentTitle, ui.percentDesc)
            }
            Spacer(modifier = Modifier.height(36.dp))
        }
    }

    private fun pullConditionList(): List<TaxBoxConditionUi> {
        // Yields an empty list when arguments are null or hold no list under the key, so
        // composition never sees null.
        return arguments?.let {
            BundleCompat.getParcelableArrayList(
                it,
                ARG_CONDITION_LIST,
                TaxBoxConditionUi::class.java
            )
        } ?: emptyList()
    }

    @Composable
    override fun HeaderScreen() {
        Title(text = stringResource(R.string.tax_box_condition_info))
    }

    @Composable
    override fun ScrollableContentScreen() {
        TaxBoxConditionsScreen()
    }

    companion object {
        const val TAG = "TaxBoxConditionsSheetTag"
        private const val ARG_CONDITION_LIST = "arg.condition.list"
        fun newInstance(conditions: List<TaxBoxConditionUi>): TaxBoxConditionsSheet {
            val args = Bundle()
            // Copied into an ArrayList because putParcelableArrayList accepts only that type; the
            // key must match the one pullConditionList reads.
            args.putParcelableArrayList(ARG_CONDITION_LIST, ArrayList(conditions))
            return TaxBoxConditionsSheet().apply {
                arguments = args
            }
        }
    }

}
