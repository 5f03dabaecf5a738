/*
 * Shows merchant details for an SBP QR payment in a bottom sheet: a required MCC value and an
 * optional trade discount, each as a labelled row. newInstance stores both strings in the fragment
 * arguments. The lazy properties read them back the first time the content composes.
 * ScrollableContentScreen then renders one row per available value through infoValue, under the
 * title drawn by HeaderScreen.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.sbpqr.R

class SbpMerchantInfoSheet : BaseComposeBottomSheetDialogFragment() {

    /**
     * Read lazily, so the arguments must be set before the first composition. If newInstance
     * received a null mcc, requireNotNull throws IllegalArgumentException when the content first
     * composes, not when the sheet is created.
     */
    private val mccValue by lazy { requireNotNull(arguments?.getString(ARG_MCC)) }
    /**
     * Stays null when no discount was passed, which hides the discount row.
     */
    private val tradeDiscount: String? by lazy {
        arguments?.getString(
            ARG_TRADE_DISCOUNT
        )
    }

    @Composable
    private fun infoValue(title: Int, value: String) {
        Row(
            modifier = Modifier.padding(20.dp),
        ) {
            Text(
                text = stringResource(title),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular,
            )

            Spacer(Modifier.width(12.dp))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colors.colorNeutral700)
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = value,
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_M_14_Medium,
                )
            }
        }
    }

    @Composable
    override fun HeaderScreen() {
        Title(stringResource(R.string.sbp_qr_additional_info))
    }

    @Composable
    override fun ScrollableContentScreen() {
        Column(modifier = Modifier.fillMaxWidth()) {
            infoValue(R.string.sbp_qr_sheet_mcc_title, mccValue)
            // An empty string is not null, so it still shows the row with an empty chip.
            tradeDiscount?.let {
                infoValue(R.string.sbp_qr_sheet_trade_discount_title, it)
            }
            Spacer(Modifier.height(20.dp))
        }
    }

    companion object {
        const val TAG = "SbpMerchantInfoSheetTag"

        private const val ARG_MCC = "arg.mcc"
        private const val ARG_TRADE_DISCOUNT = "arg.trade.discount"

        /**
         * Values go into the arguments Bundle rather than fields so they survive fragment
         * recreation. mcc is nullable here but must be non-null by display time.
         */
        fun newInstance(mcc: String?, tradeDiscount: String?): SbpMerchantInfoSheet {
            return SbpMerchantInfoSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_MCC, mcc)
                    putString(ARG_TRADE_DISCOUNT, tradeDiscount)
                }
            }
        }
    }
}
