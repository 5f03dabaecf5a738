/*
 * Bottom sheet that shows a currency list passed in through its arguments and reports the list
 * back when the sheet is cancelled. The factory stores the currencies in the arguments bundle, and
 * a lazy property reads them back. onCreateView hands them to the view model before the base class
 * builds the view, so the composable content can draw from the view model. On cancel, the view
 * model's current list goes to a listener looked up in onAttach, if the host implements
 * OnCurrenciesSelectedListener.
 */
package ru.calrerel.dbosme.accountscreate.presentation.fragment

import ru.calrerel.dbosme.framework.utils.getParentInterfaceImpl
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.ui.CurrenciesSheetContent
import ru.calrerel.dbosme.accountscreate.presentation.ui.CurrenciesSheetHeader
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.CurrenciesSheetViewModel
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

class CurrenciesSheetFragment : BaseComposeBottomSheetDialogFragment() {

    private val viewModel: CurrenciesSheetViewModel by viewModel()

    /**
     * Stays null when the object from getParentInterfaceImpl does not implement
     * OnCurrenciesSelectedListener; cancelling then reports nothing.
     */
    private var onCurrenciesSelectedListener: OnCurrenciesSelectedListener? = null
    /**
     * Becomes an empty list when there are no arguments or no ARG_CURRENCIES entry, for example if
     * the fragment was built without the factory.
     */
    private val currencies: List<Currency> by lazy {
        arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_CURRENCIES, Currency::class.java)
        } ?: emptyList()
    }

    companion object {
        val TAG = CurrenciesSheetFragment::class.simpleName
        private const val ARG_CURRENCIES = "ARG_CURRENCIES"

        /**
         * Lets callers write CurrenciesSheetFragment(list); the list is copied into an ArrayList
         * because putParcelableArrayList accepts only that type.
         */
        operator fun invoke(currencies: List<Currency>) =
            CurrenciesSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_CURRENCIES, ArrayList(currencies))
                }
            }
    }

    @Composable
    public override fun HeaderScreen() {
        CurrenciesSheetHeader()
    }

    @Composable
    public override fun ScrollableContentScreen() {
        CurrenciesSheetContent(viewModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getParentInterfaceImpl()?.let {
            onCurrenciesSelectedListener = it as? OnCurrenciesSelectedListener
        }
    }

    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        // Passes the view model's list, not the original arguments, so the host receives whatever
        // state the view model holds at cancel time.
        onCurrenciesSelectedListener?.onFinishSelectingCurrencies(viewModel.currencies)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, including after the view is recreated, and before the base
        // class inflates the composable content.
        viewModel.initCurrencies(currencies)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
