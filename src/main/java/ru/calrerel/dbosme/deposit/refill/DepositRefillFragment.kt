/*
 * Hosts the deposit refill screen. A fragment builds a Compose tree from the view model's state
 * LiveData and forwards screen events back to the view model. Tapping account selection opens a
 * shared account-picker sheet built from the state's refill accounts. The picked index returns
 * through onAccountSelected and reaches the view model as a new-account event. The deposit id,
 * agreement number and rate arrive as arguments packed by getStartBundle and are handed to the
 * view model when it is created, and a view-model navigation event opens SMS confirmation.
 */
package ru.calrerel.dbosme.deposit.refill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetConfig
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.deposit.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager

internal class DepositRefillFragment : Fragment(), SelectAccountListener {

    /**
     * The three arguments are read lazily when the view model is first accessed. Each getter
     * throws IllegalArgumentException if its key is missing, so the fragment must be started with
     * arguments from getStartBundle.
     */
    private val viewModel: DepositRefillViewModel by viewModel { parametersOf(depositId, agreementNumber, rate) }
    /**
     * The navigator is created with this fragment as its parameter.
     */
    private val navigator: DepositRefillNavigator by inject { parametersOf(this) }

    private val selectAccountSheetLauncher: SelectAccountSheetLauncherApi by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Status bar colour and adjust-resize input mode are applied on every onCreateView, before
        // the Compose view is built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, not the fragment's, so a
            // recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                    ) {
                        // Seeding with viewModel.state gives the first frame a value before the
                        // LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        Column(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // The back arrow goes through the activity's back dispatcher, so it
                            // behaves like a system back press.
                            AppBar { requireActivity().onBackPressedDispatcher.onBackPressed() }
                            RefillDepositScreen(
                                state = state,
                                onNewEvent = viewModel::onNewEvent,
                                onSelectAccountClicked = ::showOutAccountSheet
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun AppBar(
        onBackPressed: () -> Unit,
    ) {
        TopAppBar(
            title = { Text(text = getString(R.string.deposit_top_bar_title_refill)) },
            navigationIcon = {
                IconButton(onClick = onBackPressed) {
                    Icon(Icons.Filled.ArrowBack, "backIcon")
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp
        )
    }

    /**
     * Each available account is mapped to an AccountEntity with id 0, the amount as text, an empty
     * string, the "open" status and nulls for the unused fields. The map keeps the list order.
     */
    private fun showOutAccountSheet(availableAccounts: RefillDepositViewState.RefillAccountsState) {
        val selectedAccount = viewModel.state
        val items = availableAccounts.availableAccounts.map {
            AccountEntity(
                0,
                it.accountNumber,
                it.accountAmount.toString(),
                "",
                it.currencyCode.code,
                it.accountType,
                null,
                "open",
                null,
            )
        }
        // The sheet receives the current account as its position in the list built above.
        val selectedIndex = availableAccounts.selectedAccountIndex
        // REFILL_ACCOUNT_TAG marks this request, so the result callback can tell it apart from
        // other sheets.
        selectAccountSheetLauncher.show(
            fragmentManager = childFragmentManager,
            title = getString(R.string.deposit_refill_account_label),
            accounts = items,
            selectedAccountId = selectedIndex,
            config = SelectAccountSheetConfig.AccountsList,
            accountTag = REFILL_ACCOUNT_TAG,
            style = null,
        )
    }

    /**
     * The index is a position in the list sent to the sheet, which matches the order of
     * availableAccounts. Results carrying any other tag are ignored.
     */
    override fun onAccountSelected(index: Int, tag: String) {
        if (tag == REFILL_ACCOUNT_TAG) {
            viewModel.onNewEvent(RefillDepositEvent.OnNewAccountSelected(index))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not register a second navigation observer.
        viewModel.getNavigateToSmsEvent().observe(viewLifecycleOwner) {
            navigator.navigateToSmsConfirm(it)
        }
    }

    companion object {

        private const val KEY_DEPOSIT_ID = "key.deposit.id"
        private const val KEY_AGREEMENT_NUMBER = "key.agreement.number"
        private const val KEY_RATE = "key.rate"
        private const val REFILL_ACCOUNT_TAG = "tag.refill.account"

        /**
         * These extension getters live in the companion so the argument keys and their reading
         * stay private to this file.
         */
        private val DepositRefillFragment.depositId: String
            get() = requireNotNull(arguments?.getString(KEY_DEPOSIT_ID))

        private val DepositRefillFragment.agreementNumber: String
            get() = requireNotNull(arguments?.getString(KEY_AGREEMENT_NUMBER))

        private val DepositRefillFragment.rate: String
            get() = requireNotNull(arguments?.getString(KEY_RATE))

        /**
         * All three values are stored as strings under the private keys above. The caller sets the
         * returned bundle as the fragment's arguments.
         */
        fun getStartBundle(depositId: String, agreementNumber: String, rate: String): Bundle {
            return Bundle().apply {
                putString(KEY_DEPOSIT_ID, depositId)
                putString(KEY_AGREEMENT_NUMBER, agreementNumber)
                putString(KEY_RATE, rate)
            }
        }
    }
}
