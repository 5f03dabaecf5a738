/*
 * Shows a Compose screen for choosing a bank by SWIFT code, as either an intermediary or a
 * destination bank, and passes the choice to an injected navigator. getStartBundle supplies the
 * bank type and a starting SWIFT code. The code goes to the view model as a Koin parameter, while
 * the type picks the title and tags the result. The screen draws the view model's state LiveData
 * and sends interactions back to onInteract. One-off events from eventsLiveData are turned into
 * BanksDictionaryItem objects for navigation.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.navigation.IBanksDictionaryNavigator
import ru.calrerel.dbosme.swift.presentation.model.Bank
import ru.calrerel.dbosme.swift.presentation.model.BankType
import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem
import ru.calrerel.dbosme.swift.presentation.ui.BanksDictionaryScreen
import ru.calrerel.dbosme.swift.presentation.viewmodel.BanksDictionaryViewModel

class BanksDictionaryFragment : Fragment() {

    companion object {

        /**
         * swiftCode may be null here; the fragment then passes an empty string to the view model.
         */
        fun getStartBundle(type: BankType, swiftCode: String?): Bundle = Bundle().apply {
            // The type must be present, because bankType reads it back through requireNotNull.
            putParcelable(ARG_BANK_TYPE, type)
            putString(ARG_SWIFT_CODE, swiftCode)
        }

        private const val ARG_BANK_TYPE = "ARG_BANK_TYPE"
        private const val ARG_SWIFT_CODE = "ARG_SWIFT_CODE"
    }

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * The view model is created on first access, and that access reads swiftCode from the
     * arguments to pass as its Koin parameter.
     */
    private val viewModel by viewModel<BanksDictionaryViewModel> { parametersOf(swiftCode) }

    /**
     * The navigator receives this fragment as its Koin parameter.
     */
    private val navigator by inject<IBanksDictionaryNavigator> { parametersOf(this) }

    private val bankType by lazy {
        // A null arguments bundle or a missing type entry makes requireNotNull throw
        // IllegalArgumentException on the first read of bankType.
        requireNotNull(arguments?.let { BundleCompat.getParcelable(it, ARG_BANK_TYPE, BankType::class.java) })
    }

    private val swiftCode: String by lazy { arguments?.getString(ARG_SWIFT_CODE).orEmpty() }

    /**
     * The when covers both BankType values without an else, so a new constant would need its own
     * title here.
     */
    private val title by lazy {
        when(bankType) {
            BankType.INTERMEDIARY -> getString(R.string.swift_intermediary_bank_swift_code)
            BankType.DESTINATION -> getString(R.string.swift_destination_bank_swift_code)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is kept only if it implements NetworkAvailableSubscriber. Otherwise the field
        // stays null and both the subscribe and unsubscribe calls are skipped.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        // Subscription lasts from onResume to onPause, and the same lambda instance is passed to
        // both calls.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(EdgeToEdgeMode) { useEdgeToEdgeMode() }
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // follows the view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state is the value used until the LiveData emits, so the first
                        // frame already has a state.
                        val bankListState by viewModel.stateLiveData.observeAsState(viewModel.state)
                        BanksDictionaryScreen(
                            title = title,
                            state = bankListState,
                            onInteract = viewModel::onInteract,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are bound to viewLifecycleOwner, so observation stops with the view and starts
        // again for each new view.
        viewModel.eventsLiveData.observe(viewLifecycleOwner) { event -> handleEvent(event) }
    }

    private fun handleEvent(event: CatalogViewModel.Event) {
        // A catalog item is cast to Bank, which throws ClassCastException for any other type, and
        // is flagged false. Typed text is wrapped in a TextFieldValue inside a new Bank and
        // flagged true.
        when (event) {
            is CatalogViewModel.Event.OnCatalogItemSelected<*> -> navigator.navigateToRecipient(
                item = BanksDictionaryItem(event.item as Bank, bankType, false)
            )
            is CatalogViewModel.Event.OnManuallyTypedTextSelected -> navigator.navigateToRecipient(
                item = BanksDictionaryItem(Bank(TextFieldValue(event.text)), bankType, true)
            )
            CatalogViewModel.Event.OnCloseClicked -> Unit
        }
    }

    private val subscribeConnection: () -> Unit = {}
}
