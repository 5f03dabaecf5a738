/*
 * Shows a bottom sheet that lists the GIS GMP discrepancies passed in through the fragment
 * arguments. newInstance packs the list into a Bundle under a private key, and the lazy property
 * reads it back the first time the content is composed. HeaderScreen supplies the title.
 * ScrollableContentScreen renders a description and then, for each discrepancy, its message, its
 * description and its field value. Next to each value is a copy icon that puts the value on the
 * clipboard and confirms it with a toast.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_budget

import android.os.Bundle
import android.widget.Toast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat

import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpDiscrepancy

class GisGmpDiscrepanciesSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Because the property is lazy, the Bundle is read once, on first use. A sheet built without
     * newInstance, or with arguments that lack the key, fails here with IllegalArgumentException
     * rather than when it is constructed. BundleCompat does the typed read across API levels.
     */
    private val discrepancies: List<GisGmpDiscrepancy> by lazy {
        arguments?.let { BundleCompat.getParcelableArrayList(it, DISCREPANCIES, GisGmpDiscrepancy::class.java) }
            ?: throw IllegalArgumentException("Required value was null.")
    }

    @Composable
    override fun HeaderScreen() {
        Title(stringResource(id = R.string.payment_gisgmp_result_discrepancies_title))
    }

    @Composable
    override fun ScrollableContentScreen() {
        // The clipboard is read here, in composable scope, because a CompositionLocal cannot be
        // read inside the click lambda, which is not composable.
        val clipboardManager = LocalClipboardManager.current
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)) {
            Text(
                text = stringResource(id = R.string.payment_gisgmp_result_discrepancies_description),
                style = MaterialTheme.typography.text_L_17_Regular,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp)
            )
            // Each discrepancy gets one block, in list order. An empty list leaves only the
            // description text.
            discrepancies.forEach { discrepancy ->
                Text(
                    text = discrepancy.message,
                    style = MaterialTheme.typography.title_S_20_Bold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 32.dp, bottom = 16.dp)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                ) {
                    Row(
                        verticalAlignment = CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 32.dp)
                    ) {
                        // weight(1f) gives the text column the remaining width, so long values
                        // wrap instead of pushing the copy icon out of the row.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                        ) {
                            Text(
                                text = discrepancy.messageDesc,
                                style = MaterialTheme.typography.text_M_14_Regular,
                            )
                            Text(
                                text = discrepancy.filedValue,
                                style = MaterialTheme.typography.text_L_17_Regular,
                                modifier = Modifier.padding(top = 4.dp)
                            )
                        }
                        // clip comes before clickable so the touch ripple is round. clickable
                        // comes before padding and size so the tap area includes the 4dp padding
                        // around the icon.
                        Icon(
                            painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_copy),
                            tint = MaterialTheme.colors.colorNeutral400,
                            contentDescription = null,
                            modifier = Modifier
                                .clip(shape = CircleShape)
                                .clickable {
                                    // The raw field value is copied, and the toast formats that
                                    // same value into the confirmation message.
                                    clipboardManager.setText(AnnotatedString(discrepancy.filedValue))
                                    Toast.makeText(context,
                                        getString(R.string.payment_gisgmp_copy_msg, discrepancy.filedValue),
                                        Toast.LENGTH_SHORT).show()
                                }
                                .padding(4.dp)
                                .size(size = dimensionResource(id = ru.calrerel.dbosme.framework.R.dimen.framework_dimen_24)))
                    }
                }
            }
        }
    }

    companion object {
        private const val DISCREPANCIES = "DISCREPANCIES"
        const val TAG = "GisGmpDiscrepanciesSheet"
        /**
         * toCollection(arrayListOf()) copies the list into an ArrayList, because
         * putParcelableArrayList accepts only that type. Creating the sheet through this function
         * is what supplies the key that the lazy property needs.
         */
        fun newInstance(discrepancies: List<GisGmpDiscrepancy>) = GisGmpDiscrepanciesSheet().apply {
            this.arguments = Bundle()
                .apply {
                    this.putParcelableArrayList(DISCREPANCIES,
                        discrepancies.toCollection(arrayListOf()))
                }
        }
    }
}
