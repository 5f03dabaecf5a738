/*
 * A catalog bottom sheet: this subclass supplies the view model, the input label and hint, the
 * empty-screen title, the row layout and the two exits to the parent. Items are drawn and picked
 * in their presentation form. Both exits go through the listener taken at attach; closing reports
 * a dismiss instead of a type.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.framework.compose.dialog.CatalogBottomSheet
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.api.domain.model.TnVedItem
import ru.calrerel.dbosme.swift.presentation.model.PaymentType
import ru.calrerel.dbosme.swift.presentation.model.TnVedItem as PresentationTnVedItem
import ru.calrerel.dbosme.swift.presentation.viewmodel.TnVedItemsViewModel

/**
 * The foreign-trade (TN VED) goods catalog: the picked code goes to the parent as Goods.
 */
internal class TnVedItemsSheetFragment : CatalogBottomSheet<TnVedItem, PresentationTnVedItem>() {

    companion object {
        internal val TAG = TnVedItemsSheetFragment::class.simpleName
    }

    /**
     * Resolved lazily through Koin for this fragment and handed to the base by getViewModel.
     */
    private val catalogViewModel: TnVedItemsViewModel by viewModel()
    override fun getViewModel() = catalogViewModel
    /**
     * The label and the hint use the same string.
     */
    override fun getInputLabel() = getString(R.string.swift_tn_ved_code_or_key_word)
    override fun getInputHint() = getString(R.string.swift_tn_ved_code_or_key_word)
    override fun getEmptyScreenTitle() = getString(R.string.swift_goods_are_not_found)

    private var onPaymentTypeSelectedListener: OnPaymentTypeSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the parent does not implement the listener; then both picking and closing
        // report nothing.
        onPaymentTypeSelectedListener = parentInterfaceImpl as? OnPaymentTypeSelectedListener
    }

    /**
     * Reports the dismiss rather than a type, so the parent learns that no goods code was chosen.
     */
    override fun onCloseClicked() {
        onPaymentTypeSelectedListener?.onPaymentTypesBottomSheetDismiss()
    }

    @Composable
    override fun Render(item: PresentationTnVedItem, modifier: Modifier) {
        Column(modifier = modifier.padding(vertical = 10.dp)) {
            // The code is on top in the primary color, with the description below in the smaller
            // neutral style.
            Text(text = item.code, style = MaterialTheme.typography.text_L_17_Regular, color = MaterialTheme.colors.textLightPrimary)
            Text(text = item.description, style = MaterialTheme.typography.text_M_14_Regular, color = MaterialTheme.colors.colorNeutral300)
        }
    }

    override fun onCatalogItemSelected(item: PresentationTnVedItem) {
        // The code is wrapped as Goods; this override does not dismiss the sheet itself.
        onPaymentTypeSelectedListener?.onPaymentTypeSelected(PaymentType.Goods(item.code))
    }
}
