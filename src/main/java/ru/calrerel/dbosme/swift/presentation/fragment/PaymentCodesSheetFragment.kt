/*
 * Shows payment codes in a searchable bottom-sheet catalog built on CatalogBottomSheet. The
 * Koin-provided PaymentCodesViewModel supplies the items, Render draws each one, and the string
 * getters fill the search field and the empty state. Selection and closing go to the listener
 * taken from parentInterfaceImpl in onAttach. If that object does not implement
 * OnPaymentCodeSelectedListener, both events are dropped.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.framework.compose.dialog.CatalogBottomSheet
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.api.domain.model.PaymentCode
import ru.calrerel.dbosme.swift.presentation.model.PaymentCode as PresentationPaymentCode
import ru.calrerel.dbosme.swift.presentation.viewmodel.PaymentCodesViewModel

internal class PaymentCodesSheetFragment : CatalogBottomSheet<PaymentCode, PresentationPaymentCode>() {

    /**
     * This can refer to catalogViewModel, declared below, because the Koin `by viewModel()`
     * delegate resolves lazily on first access, not during construction.
     */
    override fun getViewModel() = catalogViewModel

    private val catalogViewModel: PaymentCodesViewModel by viewModel()

    companion object {
        // simpleName is nullable, so TAG is a String? and callers must accept null.
        internal val TAG = PaymentCodesSheetFragment::class.simpleName
        operator fun invoke() = PaymentCodesSheetFragment()
    }

    /**
     * The hint and the label below use the same string resource.
     */
    override fun getInputHint() = run {
        getString(R.string.swift_payment_code_or_key_word)
    }
    override fun getInputLabel() = run {
        getString(R.string.swift_payment_code_or_key_word)
    }
    override fun getEmptyScreenTitle() = run {
        getString(R.string.swift_payment_code_is_not_found)
    }
    override fun getEmptyScreenMessage() = run {
        getString(R.string.swift_check_correctness)
    }

    /**
     * This stays null until onAttach runs, or for good if the parent has the wrong type; every
     * call through it is null-safe.
     */
    private var onPaymentCodeSelectedListener: OnPaymentCodeSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentInterfaceImpl?.let {
            // The safe cast leaves the listener null instead of throwing when the parent does not
            // implement the interface.
            onPaymentCodeSelectedListener = it as? OnPaymentCodeSelectedListener
        }
    }

    override fun onCloseClicked() {
        onPaymentCodeSelectedListener?.onPaymentCodesBottomSheetDismiss()
    }

    /**
     * Each row is a 17-sp name above a 14-sp description. The minimum heights of 24 and 20 dp keep
     * a row from collapsing when a text is empty, and wrapContentHeight centres shorter text
     * within that height.
     */
    @Composable
    override fun Render(item: PresentationPaymentCode, modifier: Modifier) = with(item) {
        Column(
            modifier = modifier.padding(vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .heightIn(min = 24.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                text = name,
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.textLightPrimary,
            )

            Text(
                modifier = Modifier
                    .heightIn(min = 20.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                text = description,
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300,
            )
        }
    }

    /**
     * The parameter holds the tapped item, which is passed to the listener unchanged.
     */
    override fun onCatalogItemSelected(countryOfBeneficiary: PresentationPaymentCode) {
        onPaymentCodeSelectedListener?.onPaymentCodeSelected(countryOfBeneficiary)
    }
}
