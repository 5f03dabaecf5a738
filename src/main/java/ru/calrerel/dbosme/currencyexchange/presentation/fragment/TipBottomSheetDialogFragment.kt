/*
 * Shows a bottom sheet whose header and scrollable tip text depend on the sell or buy
 * TransactionType passed through newInstance. The HeaderScreen and ScrollableContentScreen
 * overrides of the base sheet each read the same lazily parsed argument. Both render nothing when
 * the argument is missing.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.fragment

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import ru.calrerel.dbosme.currencyexchange.R
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionType
import ru.calrerel.dbosme.currencyexchange.presentation.ui.TipsSheetContent
import ru.calrerel.dbosme.currencyexchange.presentation.ui.TipsSheetHeader
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment

internal class TipBottomSheetDialogFragment : BaseComposeBottomSheetDialogFragment() {

    /**
     * Null when the fragment has no arguments or no TransactionType under the key. It is parsed
     * once and shared by both composables.
     */
    private val transactionType: TransactionType? by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, ARG_TRANSACTION_TYPE, TransactionType::class.java)
        }
    }

    @Composable
    override fun HeaderScreen() {
        // The header title names the amount side of the operation: the sell-amount string for SELL
        // and the buy-amount string for BUY.
        transactionType?.let { type ->
            when (type) {
                TransactionType.SELL ->
                    TipsSheetHeader(
                        title = getString(R.string.currency_exchange_amount_sell)
                    )

                TransactionType.BUY ->
                    TipsSheetHeader(
                        title = getString(R.string.currency_exchange_amount_buy)
                    )
            }
        }
    }

    @Composable
    override fun ScrollableContentScreen() {
        // Uses the same type mapping as the header to pick the matching tip text. A missing type
        // leaves the content empty.
        transactionType?.let { type ->
            when (type) {
                TransactionType.SELL ->
                    TipsSheetContent(
                        tip = getString(
                            R.string.currency_exchange_amount_sell_tip
                        )
                    )

                TransactionType.BUY ->
                    TipsSheetContent(
                        tip = getString(
                            R.string.currency_exchange_amount_buy_tip
                        )
                    )
            }
        }
    }

    companion object {

        /**
         * The class's simple name, usable as a fragment tag. It is nullable because simpleName is.
         */
        val TAG = TipBottomSheetDialogFragment::class.simpleName

        private const val ARG_TRANSACTION_TYPE =
            "TIP_BOTTOM_SHEET_DIALOG_FRAGMENT_ARG_TRANSACTION_TYPE"

        /**
         * Puts the type in a fresh Bundle set as the arguments, so it survives fragment recreation
         * and is what transactionType later reads.
         */
        fun newInstance(type: TransactionType): TipBottomSheetDialogFragment {
            return TipBottomSheetDialogFragment().apply {
                val arg = Bundle()
                arg.putParcelable(ARG_TRANSACTION_TYPE, type)
                arguments = arg
            }
        }
    }
}
