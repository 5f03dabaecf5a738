/*
 * Runs the screen that exports an account statement: the user picks one output format, may include
 * documents, and starts the export with the filter from a child FilterFragment. getStartBundle
 * stores the account details in the arguments, and the companion readers pass them back to the
 * Koin-built StatementViewModel. The fragment sends clicks to the view model and draws what it
 * emits on two LiveData streams: state (progress, chosen format, include-doc checkbox) and
 * one-shot events (share, error dialogs, navigation, back). The binding must exist before the
 * toolbar and listeners are set, and observers are tied to viewLifecycleOwner.
 */
package ru.calrerel.dbosme.statement.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.filtration.FilterNotValidException
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.presentation.FilterFragment
import ru.calrerel.dbosme.filtration.presentation.OnFilterTypeListener
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.shareFile
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.statement.R
import ru.calrerel.dbosme.statement.databinding.FragmentStatementBinding
import ru.calrerel.dbosme.statement.navigation.IStatementNavigator
import ru.calrerel.dbosme.statement.presentation.StatementFormats.FORMAT_1C
import ru.calrerel.dbosme.statement.presentation.StatementFormats.FORMAT_CSV
import ru.calrerel.dbosme.statement.presentation.StatementFormats.FORMAT_EXCEL
import ru.calrerel.dbosme.statement.presentation.StatementFormats.FORMAT_NONE
import ru.calrerel.dbosme.statement.presentation.StatementFormats.FORMAT_PDF
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.LoadingProgress.Exact
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.LoadingProgress.Indeterminate
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementEvent
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementEvent.CallBackPress
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementEvent.NavigateToPollFragment
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementEvent.ShareStatement
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementEvent.ShowGeneralError
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementEvent.ShowInvalidFilterError
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementEvent.ShowNetworkError
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementEvent.ShowNoFormatSelectedError
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementViewState
import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard

internal class StatementFragment : Fragment(), OnFilterTypeListener, OnBackListener {

    /**
     * The view model gets these values by position, and two Booleans sit side by side, so swapping
     * them still compiles but changes what the view model receives.
     */
    private val viewModel: StatementViewModel by viewModel {
        parametersOf(
            getAccountNumberExtra(this),
            getIsClosedAccountExtra(this),
            getIsDepositAccountExtra(this),
            isForeignAccount(),
            pullAccountType(this)
        )
    }

    /**
     * The child is looked up once, on first use, which happens only from the export click after
     * the view exists. If the container holds another fragment type or is empty, the cast throws.
     */
    private val fragmentStatement: FilterFragment by lazy {
        childFragmentManager.findFragmentById(R.id.fragmentStatement) as FilterFragment
    }

    private val navigator: IStatementNavigator by inject {
        parametersOf(this)
    }

    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentStatementBinding

    override val filterType: FilterFragmentListType = FilterFragmentListType.STATEMENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onOptionsItemSelected is called for the toolbar's up arrow.
        setHasOptionsMenu(true)
    }

    /**
     * Returns the view model's answer unchanged; the fragment adds no back logic of its own.
     */
    override fun onBack(): Boolean = viewModel.onBackPressed()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        StatusBarIconColorManager.useLightStatusBarIcons(this)
        binding = FragmentStatementBinding.inflate(inflater, container, false)
        setupToolbar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Hides the keyboard on every return to the screen, then lets the view model refresh.
        hideKeyboard()
        viewModel.onResume()
    }

    private fun initClickListeners() {
        binding.toggleFormat1c.onClick(FORMAT_1C)
        binding.toggleFormatCsv.onClick(FORMAT_CSV)
        binding.toggleFormatExcel.onClick(FORMAT_EXCEL)
        binding.toggleFormatPdf.onClick(FORMAT_PDF)
        // The filter is read only when export is pressed. A filter that fails validation reaches
        // the view model as null, while getListFilter is still passed in full, so the view model
        // decides how to react.
        binding.buttonExportStatement.setOnClickListener {
            // An invalid filter is passed on as null
            val selectedFilter: FilterRequest? =
                try {
                    fragmentStatement.getSelectedFilter()
                } catch (e: FilterNotValidException) {
                    null
                }
            viewModel.onExportClicked(
                requireContext(),
                filterRequest = selectedFilter,
                filter = fragmentStatement.getListFilter()
            )
        }
        // Only ruble accounts show the 1C format. A missing currency counts as ruble, so it stays
        // visible then.
        if (isForeignAccount()) {
            binding.toggleFormat1c.visibility = GONE
        }
        // By the time this listener runs the checkbox has already flipped, so isChecked is the new
        // value.
        binding.checkboxIncludeDoc.setOnClickListener {
            viewModel.onIncludeDocChecked(binding.checkboxIncludeDoc.isChecked)
        }
    }

    private fun initObservers() {
        viewModel.stateLiveData.observe(viewLifecycleOwner, this::onNewState)
        viewModel.eventLiveDate.observe(viewLifecycleOwner, this::onNewEvent)
    }

    private fun isForeignAccount(): Boolean {
        return getCurrencyExtra(this) != CurrencyCode.RUBLE
    }

    /**
     * The button has already toggled when the listener runs. Tapping the checked format therefore
     * sends FORMAT_NONE. The four toggles act as one choice only because onNewState re-checks them
     * all from state: with PDF checked, tapping Excel sends FORMAT_EXCEL, and the next state
     * unchecks PDF.
     */
    private fun ToggleButton.onClick(formats: StatementFormats) {
        setOnClickListener {
            viewModel.onFormatSelected(if (!isChecked) FORMAT_NONE else formats)
        }
    }

    private fun onNewEvent(event: StatementEvent) {
        when (event) {
            is ShareStatement -> {
                requireActivity().shareFile(event.file)
                // Called right after the share intent is started, so the view model learns that
                // the chooser was shown for this file.
                viewModel.onShareChooserShown()
            }
            is ShowGeneralError -> {
                // A null message falls back to the default error text. The close button has no
                // action, so it only dismisses the dialog.
                DialogUtils.showDialog(requireContext(), event.msg
                    ?: getString(R.string.statement_error_message),
                    negativeBtn = getString(ru.calrerel.dbosme.framework.R.string.framework_close)
                    to null)
            }
            ShowNetworkError -> {
                DialogUtils.showNetworkDialog(requireContext())
            }
            ShowNoFormatSelectedError -> {
                DialogUtils.showDialog(requireContext(), getString(R.string.statement_format_error_message),
                    positiveBtn = getString(R.string.statement_select)
                    to null)
            }
            ShowInvalidFilterError -> {
                DialogUtils.showDialog(requireContext(),
                    getString(ru.calrerel.dbosme.filtration.api.R.string.filtration_error_message),
                    positiveBtn = getString(R.string.statement_select)
                    to null)
            }
            is NavigateToPollFragment -> {
                navigator.navigateToPollFragment(event.address)
            }
            CallBackPress -> {
                // The safe call makes this do nothing if the fragment is no longer attached.
                activity?.onBackPressed()
            }
        }
    }

    private fun onNewState(state: StatementViewState) {
        // Exact draws a determinate bar, for example max 200 and current 50 gives a quarter-full
        // bar. Indeterminate resets both values to 0 so that old numbers do not linger. Null hides
        // the whole progress block. Both values are narrowed with toInt() before use.
        when (state.loading) {

            is Exact -> {
                binding.progress.visibility = VISIBLE
                binding.progressBar.isIndeterminate = false
                binding.progressBar.max = state.loading.max.toInt()
                binding.progressBar.progress = state.loading.current.toInt()
            }
            Indeterminate -> {
                binding.progress.visibility = VISIBLE
                binding.progressBar.isIndeterminate = true
                binding.progressBar.max = 0
                binding.progressBar.progress = 0
            }
            null -> {
                binding.progress.visibility = GONE
            }
        }.exhaustive

        // The state holds one format, so at most one toggle ends up checked, and none when it is
        // FORMAT_NONE.
        binding.toggleFormat1c.isChecked =
            state.statementFormat == FORMAT_1C
        binding.toggleFormatExcel.isChecked =
            state.statementFormat == FORMAT_EXCEL
        binding.toggleFormatPdf.isChecked =
            state.statementFormat == FORMAT_PDF
        binding.toggleFormatCsv.isChecked =
            state.statementFormat == FORMAT_CSV
        // The checkbox is read from view model methods rather than from state. Comparing with true
        // treats a null answer as unchecked.
        binding.checkboxIncludeDoc.visibility =
            if (viewModel.isDocIncludeAvailable()) VISIBLE else GONE
        binding.checkboxIncludeDoc.isChecked = viewModel.isDocIncluded() == true
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.include.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            title = this.getString(R.string.statement_export_label)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the back dispatcher so that registered back callbacks run as
        // well. The result still comes from super.
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        @JvmStatic
        fun getStartBundle(
            accountNumber: String,
            isClosedAccount: Boolean,
            isDepositAccount: Boolean,
            currencyCode: CurrencyCode?,
            accountType: AccountTypeCode?
        ): Bundle {
            // Currency and account type may be null and are stored that way; the readers below
            // then fall back to RUBLE and to null.
            return Bundle().apply {
                putString(ARG_ACCOUNT_NUMBER, accountNumber)
                putBoolean(ARG_ACCOUNT_CLOSED, isClosedAccount)
                putBoolean(ARG_ACCOUNT_DEPOSIT, isDepositAccount)
                putParcelable(ARG_ACCOUNT_CURRENCY, currencyCode)
                putParcelable(ARG_ACCOUNT_TYPE, accountType)
            }
        }

        @JvmStatic
        private fun pullAccountType(fragment: StatementFragment): AccountTypeCode? {
            // Returns null when there are no arguments or no account type was stored.
            return fragment.arguments?.let {
                BundleCompat.getParcelable(
                    it, ARG_ACCOUNT_TYPE,
                    AccountTypeCode::class.java
                )
            }
        }

        private const val ARG_ACCOUNT_NUMBER = "arg.account.number"
        private const val ARG_ACCOUNT_CLOSED = "arg.account.closed"
        private const val ARG_ACCOUNT_DEPOSIT = "arg.account.deposit"
        private const val ARG_ACCOUNT_CURRENCY = "arg.account.currency"
        private const val ARG_ACCOUNT_TYPE = "arg.account.type"

        /**
         * Throws IllegalArgumentException if the arguments or the account number are missing.
         */
        @JvmStatic
        fun getAccountNumberExtra(fragment: StatementFragment): String =
            requireNotNull(fragment.arguments?.getString(ARG_ACCOUNT_NUMBER))

        /**
         * getBoolean also returns false for a missing key, so absent arguments and an absent flag
         * both mean false.
         */
        @JvmStatic
        fun getIsClosedAccountExtra(fragment: StatementFragment): Boolean =
            fragment.arguments?.getBoolean(ARG_ACCOUNT_CLOSED) ?: false

        /**
         * Same fallback: a missing flag or missing arguments read as false.
         */
        @JvmStatic
        fun getIsDepositAccountExtra(fragment: StatementFragment): Boolean =
            fragment.arguments?.getBoolean(ARG_ACCOUNT_DEPOSIT) ?: false

        @JvmStatic
        fun getCurrencyExtra(fragment: StatementFragment): CurrencyCode =
            fragment.arguments?.let {
                BundleCompat.getParcelable(
                    it, ARG_ACCOUNT_CURRENCY,
                    CurrencyCode::class.java
                )
            } ?: CurrencyCode.RUBLE
    }
}
