/*
 * Each row either reports a chosen type to the parent through the listener taken at attach and
 * closes the sheet, or, for goods, hands off to the catalog sheet. If the parent does not
 * implement OnPaymentTypeSelectedListener, the listener is null and taps only close the sheet.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.presentation.model.PaymentType

/**
 * A bottom sheet of payment types. Goods needs a TN VED code, so it opens the goods catalog
 * ([TnVedItemsSheetFragment]) in the parent, which reports Goods with the picked code.
 */
internal class PaymentTypesSheetFragment : BaseComposeBottomSheetDialogFragment() {

    companion object {
        /**
         * Tag the sheet is shown under; simpleName is nullable, so TAG can be null.
         */
        internal val TAG = PaymentTypesSheetFragment::class.simpleName
    }

    private var onPaymentTypeSelectedListener: OnPaymentTypeSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onPaymentTypeSelectedListener = parentInterfaceImpl as? OnPaymentTypeSelectedListener
    }

    @Composable
    override fun HeaderScreen() {
        Title(stringResource(R.string.swift_payment_type))
    }

    @Composable
    override fun ScrollableContentScreen() {
        Column(modifier = Modifier.fillMaxWidth()) {
            TypeRow(R.string.swift_payment_type_goods) {
                // Shown on parentFragmentManager, so the catalog is not a child of this sheet and
                // outlives the dismiss that follows. This row reports nothing itself.
                TnVedItemsSheetFragment().show(parentFragmentManager, TnVedItemsSheetFragment.TAG)
                dismiss()
            }
            TypeRow(R.string.swift_payment_type_services) { select(PaymentType.Services) }
            TypeRow(R.string.swift_payment_type_dividends) { select(PaymentType.Dividends) }
            TypeRow(R.string.swift_payment_type_investments) { select(PaymentType.Investments) }
            TypeRow(R.string.swift_payment_type_others) { select(PaymentType.Others) }
        }
    }

    @Composable
    private fun TypeRow(title: Int, onClick: () -> Unit) {
        // clickable comes before padding, so the whole padded row takes taps, not just the text.
        Text(
            text = stringResource(title),
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 16.dp),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.textLightPrimary,
        )
    }

    /**
     * Notifies first, then dismisses; with no listener, the tap only closes the sheet.
     */
    private fun select(type: PaymentType) {
        onPaymentTypeSelectedListener?.onPaymentTypeSelected(type)
        dismiss()
    }
}
