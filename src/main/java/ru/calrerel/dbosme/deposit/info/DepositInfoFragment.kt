/*
 * Shows the details of one deposit as a Compose screen hosted in a fragment. The account number
 * and deposit id travel in the fragment arguments built by getStartBundle. The two getters read
 * them back and hand them to the Koin-created view model as parameters. The view then renders
 * whichever DepositInfoViewState the view model's LiveData emits: a loader, an error cell whose
 * retry goes back to the view model, or two blocks of label and value rows built from the loaded
 * DepositInfo. The arguments must be set before the view model is first touched, because the
 * getters throw when a key is missing.
 */
package ru.calrerel.dbosme.deposit.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import java.math.BigDecimal
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.deposit.R
import ru.calrerel.dbosme.deposit.api.data.DepositInfo
import ru.calrerel.dbosme.deposit.api.data.DepositInfoResponse
import ru.calrerel.dbosme.deposit.info.DepositInfoViewModel.DepositInfoViewState
import ru.calrerel.dbosme.deposit.info.composables.InfoBlock
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive

class DepositInfoFragment : Fragment() {

    companion object {

        /**
         * Argument keys shared by getStartBundle and the two getters, so renaming one key without
         * the others makes the getters fail.
         */
        private const val KEY_ACCOUNT_NUMBER = "extra.account.number"
        private const val KEY_DEPOSIT_ID = "extra.deposit.id"

        /**
         * Throws IllegalArgumentException when the fragment has no arguments or the key holds no
         * string, so the fragment must be created with the bundle from getStartBundle.
         */
        @JvmStatic
        fun getAccountNumber(fragment: DepositInfoFragment): String =
            requireNotNull(fragment.arguments?.getString(KEY_ACCOUNT_NUMBER))

        @JvmStatic
        fun getDepositNumber(fragment: DepositInfoFragment): String =
            requireNotNull(fragment.arguments?.getString(KEY_DEPOSIT_ID))

        /**
         * Builds the arguments that both getters expect. For example, getStartBundle("A", "D")
         * yields a bundle in which getAccountNumber returns "A" and getDepositNumber returns "D".
         */
        @JvmStatic
        fun getStartBundle(accountNumber: String, depositId: String): Bundle {
            val args = Bundle()
            args.putString(KEY_ACCOUNT_NUMBER, accountNumber)
            args.putString(KEY_DEPOSIT_ID, depositId)
            return args
        }
    }

    /**
     * Resolved lazily on first access, which is when the arguments are read. The parameters are
     * positional: the account number comes first and the deposit id second.
     */
    private val viewModel: DepositInfoViewModel by viewModel {
        parametersOf(
            getAccountNumber(this),
            getDepositNumber(this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so the alternative status bar color is applied again
        // whenever the view is recreated.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }

        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle. It is disposed when that view
            // is destroyed, and a recreated view composes afresh.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state serves as the initial value until the LiveData delivers
                        // one, so the first frame already shows the current state rather than a
                        // null.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        DepositInfoScreen(state)
                    }
                }
            }
        }
    }

    @Composable
    private fun DepositInfoScreen(state: DepositInfoViewState) {
        Scaffold(topBar = { DepositInfoToolbar() }) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Each state maps to exactly one screen. Retry only notifies the view model, and
                // the screen changes once the view model posts a new state to stateLiveData.
                when (state) {
                    DepositInfoViewState.Loading -> FullScreenLoader()
                    is DepositInfoViewState.Loaded -> DepositInfo(state.info)
                    is DepositInfoViewState.Error -> ErrorScreenCell(
                        state.type,
                        { viewModel.onRetryClicked() }
                    )
                }.exhaustive
            }
        }
    }

    /**
     * Renders the loaded screen with fixed sample data. The values are passed by position, so
     * their order must follow the DepositInfoResponse constructor.
     */
    @Composable
    private fun DepositInfoScreenPreview() {
        val info = DepositInfoResponse(
            "543535353535-hfghf-hfdghfdhfdh-hgffgh",
            "40802810400000011002",
            "2021-07-30",
            "ВД-14097/21",
            "Классический",
            "1234567890",
            BigDecimal("8105354.37"),
            "40802810400000011005",
            "40802810400000011007",
            "810",
            "2021-07-30",
            "2022-07-30",
            "7",
            2,
            "Открыт",
            BigDecimal("555.35"),
            "810",
            365,
            "В конце срока",
            false,
            false,
            false,
            null, null, null, null, null,
            null, null, null, null, null,
            null, null, null, null,
            BigDecimal(0),
            "810"
        )
        DepositInfoScreen(DepositInfoViewState.Loaded(info))
    }

    /**
     * The navigation button hands the press to the activity's back dispatcher, so any registered
     * back callbacks run just as they would for the system back button.
     */
    @Composable
    private fun DepositInfoToolbar() =
        TopAppBar(
            title = ComposableSingletonsDepositInfoFragment.toolbarTitle,
            navigationIcon = {
                IconButton(onClick = {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }) { ComposableSingletonsDepositInfoFragment.navigationIcon() }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp
        )

    /**
     * First block, always four rows: agreement date, agreement number and the two account numbers.
     * A null agreement date reaches formatDate as an empty string.
     */
    @Composable
    private fun ColumnScope.Conditions(info: DepositInfo) {
        val conditions =  listOf(
            stringResource(id = R.string.deposit_info_agreement_date) to DateUtil.formatDate(info.agreementDate.orEmpty()),
            stringResource(id = R.string.deposit_info_agreement_number) to info.agreementNumber,
            stringResource(id = R.string.deposit_info_return_account_number) to info.returnAccountNumber,
            stringResource(id = R.string.deposit_info_percent_pay_account_number)  to info.percentPayAccountNumber
        )
        InfoBlock(stringResource(id = R.string.deposit_info_title_conditions), conditions)
    }

    /**
     * Builds the second block row by row in display order. Rows whose data is null are left out,
     * so the number of rows varies between deposits.
     */
    @Composable
    private fun ColumnScope.About(info: DepositInfo) {
        val title: String = stringResource(id = R.string.deposit_info_title_about)
        val elements = mutableListOf<Pair<String, String>>().apply {
            // This row is always shown. A null amount is displayed as zero, and a null currency is
            // passed on as an empty string.
            add(
                stringResource(id = R.string.deposit_info_initial_amount) to CurrencyUtils
                    .combineWithCurrency(info.agreementCurrency.orEmpty(), info.agreementAmount ?: BigDecimal.ZERO),
            )

            // The day count is passed twice: once to choose the plural form and once as the format
            // argument. For 365, the plural category for 365 is picked and 365 is substituted into
            // that template.
            info.term?.let { days ->
                add(
                    stringResource(id = R.string.deposit_info_term) to LocalContext.current.resources.getQuantityString(
                        R.plurals.deposit_info_term_days,
                        days,
                        days
                    )
                )
            }

            // Status is always shown, with null rendered as an empty value.
            add(
                stringResource(id = R.string.deposit_info_status_description)  to info.statusDescription.orEmpty(),
            )

            // Start date is always shown; a null date reaches formatDate as an empty string.
            add(
                stringResource(id = R.string.deposit_info_start_date) to DateUtil.formatDate(info.startDate.orEmpty()),
            )

            // End date row appears only when the deposit has an end date.
            info.endDate?.let { endDate ->
                add(
                    stringResource(id = R.string.deposit_info_end_date) to DateUtil.formatDate(endDate),
                )
            }

            add(
                stringResource(id = R.string.deposit_info_rate)  to (info.rate + " %"),
            )

            // Copied to locals so the null checks below smart-cast. The row appears only when both
            // the amount and its currency are present.
            val availableAmount = info.availableAmount
            val availableAmountCurrency = info.availableAmountCurrency
            if (availableAmount != null && availableAmountCurrency != null) {
                add(
                    stringResource(id = R.string.deposit_info_agreement_amount) to CurrencyUtils
                        .combineWithCurrency(availableAmountCurrency, availableAmount),
                )
            }

            // Shown only when a last date for additions is present.
            info.maxDateAdd?.let { maxDateAdd ->
                add(
                    stringResource(id = R.string.deposit_info_max_date_add) to DateUtil.formatDate(maxDateAdd),
                )
            }

            // Same pattern as the available amount: the row needs both the value and its currency.
            val percentAmount = info.percentAmount
            val percentAmountCurrency = info.percentAmountCurrency
            if (percentAmount != null && percentAmountCurrency != null) {
                add(
                    stringResource(id = R.string.deposit_info_percent_amount) to CurrencyUtils
                        .combineWithCurrency(percentAmountCurrency, percentAmount),
                )
            }

            // The pay method string is shown as is, without formatting.
            info.percentPayMethod?.let { payMethod ->
                add(
                    stringResource(id = R.string.deposit_info_percent_pay_method) to payMethod,
                )
            }
        }

        // toList hands InfoBlock a read-only copy instead of the mutable builder list.
        InfoBlock(title, elements.toList())
    }

    @Composable
    private fun DepositInfo(info: DepositInfo) {
        // Vertical scrolling keeps both blocks reachable on short screens. Conditions is always
        // drawn above About, and the 32 dp spacer leaves room below the last row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Conditions(info)
            About(info)
            Spacer(Modifier.height(32.dp))
        }
    }

}
