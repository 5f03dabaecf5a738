/*
 * Shows a bottom sheet of contract currencies, driven by ContractCurrenciesViewModel, and reports
 * the picked CurrencyCode to the host. The currently selected currency is stored as a Parcelable
 * argument, read lazily, and passed through Koin as the view model's creation parameter. The
 * content renders the view model's LiveData state and uses its current state until the first
 * emission. Both a selection and an explicit dismissal notify the listener before closing the
 * sheet. Cancelling the dialog calls onBottomSheetDismiss.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.presentation.ui.CurrenciesBottomSheetContent
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.ContractCurrenciesViewModel

class CurrenciesBottomSheet
    : BaseComposeBottomSheetDialogFragment()
{

    private var onCurrencySelectedListener: OnCurrencySelectedListener? = null

    // This is null when invoke received no currency, because the factory then leaves the key out
    // of the bundle.
    private val selectedCurrency: CurrencyCode? by lazy {
        arguments?.run {
            BundleCompat.getParcelable(
                this,
                ARG_SELECTED_CURRENCY,
                CurrencyCode::class.java,
            )
        }
    }

    // The parameter is evaluated when the view model is first created, so the arguments must
    // already be set; the companion factory sets them at construction.
    private val viewModel: ContractCurrenciesViewModel by viewModel {
        parametersOf(selectedCurrency)
    }

    @Composable
    override fun HeaderScreen() {
        Title(stringResource(R.string.fx_controls_contract_currency))
    }

    @Composable
    override fun ScrollableContentScreen() {
        CurrenciesBottomSheetContent(
            viewModel.stateLiveData.observeAsState(viewModel.state).value,
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            onDismiss = {
                onCurrencySelectedListener?.onBottomSheetDismiss()
                dismiss()
            },
            onCurrencySelected = {
                onCurrencySelectedListener?.onCurrencySelected(it)
                dismiss()
            },
        )
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)

        parentInterfaceImpl?.let {
            onCurrencySelectedListener = it as? OnCurrencySelectedListener
        }
    }

    override fun onCancel(dialog: DialogInterface) {

        super.onCancel(dialog)

        onCurrencySelectedListener?.onBottomSheetDismiss()
    }

    companion object {

        val TAG = CurrenciesBottomSheet::class.simpleName

        private const val ARG_SELECTED_CURRENCY = "ARG_SELECTED_CURRENCY"

        /**
         * A null currency yields an empty bundle rather than a stored null entry.
         */
        operator fun invoke(selectedCurrency: CurrencyCode?) = CurrenciesBottomSheet().apply {
            arguments = Bundle().apply {
                selectedCurrency?.let {
                    putParcelable(ARG_SELECTED_CURRENCY, it)
                }
            }
        }
    }
}
