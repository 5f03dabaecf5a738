/*
 * Shows a bottom sheet that lists discrepancies handed in through fragment arguments. newInstance
 * packs the list into a Bundle, and the lazy discrepancies property reads it back on first use
 * during composition. The header shows a fixed title. The scrollable body shows a description,
 * then one block per discrepancy with its message, messageDesc and filedValue. A copy icon in each
 * block puts that filedValue on the clipboard and confirms with a toast. The sheet must be built
 * through newInstance, because reading the list without arguments throws.
 */
package ru.calrerel.dbosme.payment.presentation.budget.dialog

import android.os.Bundle
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat

import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpDiscrepancy

/**
 * DS. Bottom Sheet
 */
class GisGmpDiscrepanciesSheet : BaseComposeBottomSheetDialogFragment() {

    companion object {

        const val TAG = "GisGmpDiscrepanciesSheet"

        /**
         * Bundle key shared by newInstance and the lazy reader; the two must stay identical or the
         * list is not found.
         */
        private const val DISCREPANCIES = "DISCREPANCIES"

        /**
         * Wraps the list in an ArrayList because putParcelableArrayList accepts only that type. An
         * empty list is allowed, and the sheet then shows only the description.
         */
        fun newInstance(
            discrepancies: List<GisGmpDiscrepancy>
        ): GisGmpDiscrepanciesSheet {
            return GisGmpDiscrepanciesSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(DISCREPANCIES, ArrayList(discrepancies))
                }
            }
        }
    }

    /**
     * Read lazily, so the Bundle is first parsed at first composition. The fragment framework
     * restores arguments after recreation, so the list survives that. requireNotNull throws
     * IllegalArgumentException when the sheet was created without arguments.
     */
    private val discrepancies: List<GisGmpDiscrepancy> by lazy {
        requireNotNull(
            arguments?.let { BundleCompat.getParcelableArrayList(it, DISCREPANCIES, GisGmpDiscrepancy::class.java) }
        )
    }

    /**
     * Fills the base sheet's header hook with a localized title.
     */
    @Composable
    override fun HeaderScreen() {
        Title(stringResource(R.string.payment_budget_gisgmp_result_discrepancies_title))
    }

    @Composable
    override fun ScrollableContentScreen() {
        Column(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            // Read here because CompositionLocal values can only be read during composition, not
            // inside the onClick lambda below.
            val clipboard = LocalClipboardManager.current
            Text(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                text = stringResource(R.string.payment_budget_gisgmp_result_discrepancies_sheet_description),
                style = MaterialTheme.typography.text_L_17_Regular
            )

            // Blocks appear in list order; the 36 dp top padding separates each block from the one
            // before it.
            discrepancies.forEach { discrepancy ->
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 36.dp, bottom = 12.dp),
                    text = discrepancy.message,
                    style = MaterialTheme.typography.title_S_20_Medium
                )

                Box(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 20.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .padding(vertical = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the text column all width left after the icon, so long
                        // values wrap instead of pushing the icon off the row.
                        Column(
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(
                                modifier = Modifier.padding(vertical = 2.dp),
                                text = discrepancy.messageDesc,
                                style = MaterialTheme.typography.text_M_14_Regular
                            )

                            Text(
                                modifier = Modifier.padding(vertical = 2.dp),
                                text = discrepancy.filedValue,
                                style = MaterialTheme.typography.text_L_17_Regular
                            )
                        }

                        // clip comes before clickable, so the touch ripple is drawn inside the
                        // circle.
                        Image(
                            painter = painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_copy2),
                            contentDescription = null,
                            modifier = Modifier.clip(CircleShape)
                                .clickable(
                                    onClick = {
                                        clipboard.setText(AnnotatedString(discrepancy.filedValue))
                                        val copyToast = getString(
                                            R.string.payment_budget_gisgmp_copy_msg,
                                            discrepancy.filedValue
                                        )
                                        Toast.makeText(context, copyToast, Toast.LENGTH_SHORT).show()
                                    }
                                )
                        )
                    }
                }
            }
        }
    }

}
