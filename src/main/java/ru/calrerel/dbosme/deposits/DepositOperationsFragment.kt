/*
 * Hosts a child AccountOperationsFragment and gives it the account list and selected account taken
 * from the fragment arguments. The arguments must come from getStartBundle, because onViewCreated
 * reads both values and throws if either is missing. The child reports user actions through the
 * AccountOperationsParent callbacks, and most of them go straight to the Koin-injected navigator.
 * Back handling is passed down to the child. The screen-show analytics event is sent only once per
 * fragment instance, on the first onOperationsLoaded call.
 */
package ru.calrerel.dbosme.deposits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.accounts.R
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.databinding.FragmentDepositOperationsBinding
import ru.calrerel.dbosme.accounts.navigation.IDepositOperationsNavigator
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsFragment
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsParent
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

class DepositOperationsFragment :
    Fragment(),
    AccountOperationsParent,
    OnBackListener {
    private lateinit var binding: FragmentDepositOperationsBinding
    /**
     * This flag is not saved in the instance state, so a recreated fragment sends the show event
     * again.
     */
    private var screenShowAnalyticsSent = false

    /**
     * The child is looked up lazily, so it is first read in onViewCreated, after the layout
     * holding it has been inflated. The hard cast throws if that id holds another fragment type or
     * no fragment at all.
     */
    private val accountOperationsFragment: AccountOperationsFragment by lazy {
        childFragmentManager.findFragmentById(R.id.accountOperations) as AccountOperationsFragment
    }

    /**
     * Koin resolves the navigator on first use with requireContext(), so it must not be touched
     * before the fragment is attached.
     */
    private val navigator: IDepositOperationsNavigator by inject { parametersOf(requireContext()) }
    private val analyticsSender: IAnalyticsSender by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        binding = FragmentDepositOperationsBinding.inflate(inflater, container, false)

        // The toolbar setup reads binding, so it has to run after the inflate call above.
        setupToolbar()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both extras are read here, and a missing or null argument throws
        // IllegalArgumentException before the child gets anything.
        accountOperationsFragment.setAccountAndUpdateStatement(
            getAccountsListExtra(),
            getSelectedAccountExtra(),
            false
        )
    }

    private fun setupToolbar() {
        // Without this call, the home button click never reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
        // The host activity must be an AppCompatActivity, or this cast throws.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.title = activity.getString(R.string.deposit_operation_history)
    }

    // Возврат стартовых параметров фрагмента
    companion object {
        private const val KEY_ACCOUNT_LIST = "key.account.list"
        private const val KEY_ACCOUNT = "key.account"

        /**
         * BundleCompat reads the list with an explicit class, and a null arguments Bundle or an
         * absent key both lead to the throw.
         */
        private fun DepositOperationsFragment.getAccountsListExtra(): List<ClientAccount> =
            arguments?.let { BundleCompat.getParcelableArrayList(it, KEY_ACCOUNT_LIST, ClientAccount::class.java) }
                ?: throw IllegalArgumentException("Required value was null.")

        private fun DepositOperationsFragment.getSelectedAccountExtra(): ClientAccount =
            arguments?.let { BundleCompat.getParcelable(it, KEY_ACCOUNT, ClientAccount::class.java) }
                ?: throw IllegalArgumentException("Required value was null.")

        /**
         * The keys used here must match the readers above. The list is copied into an ArrayList
         * because putParcelableArrayList accepts only that type.
         */
        fun getStartBundle(
            accountsList: List<ClientAccount>,
            selectedAccount: ClientAccount
        ): Bundle {
            val bundle = Bundle()

            bundle.putParcelableArrayList(KEY_ACCOUNT_LIST, ArrayList(accountsList))
            bundle.putParcelable(KEY_ACCOUNT, selectedAccount)

            return bundle
        }
    }

    /**
     * This screen ignores these three child callbacks.
     */
    override fun hideSwipeToRefresh() = Unit

    override fun onSheetShown() = Unit

    override fun onSheetClosed() = Unit

    /**
     * templatesName is not forwarded, and the source tag is always "Deposit.Account".
     */
    override fun navigateToPaymentDetails(
        documentId: String,
        isHtml: Boolean,
        templatesName: String,
        currencyCode: CurrencyCode,
        paymentInstrument: AccountTypeCode
    ) {
        navigator.navigateToPaymentDetails(
            documentId,
            isHtml,
            currencyCode,
            paymentInstrument,
            "Deposit.Account"
        )
    }

    override fun navigateToTemplateCreate(
        model: TemplateTransportModel
    ) {
        navigator.navigateToTemplateCreate(model)
    }

    override fun navigateToFilter() {
        navigator.navigateToFilter()
    }

    override fun navigateToDocumentRepeat(
        scriptType: ScriptType,
        document: RepeatedDocument
    ) {
        navigator.navigateToDocumentRepeat(scriptType, document)
    }

    /**
     * name is dropped, and only the id and the fixed "Deposit.Account" tag are passed on.
     */
    override fun navigateToPdfView(id: String, name: String) {
        navigator.navigateToPdfView(
            id,
            "Deposit.Account"
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // Up navigation goes through the dispatcher, so any registered back callbacks run just
            // as they do for the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData) {
        navigator.navigateToCancelPaymentSms(data)
    }

    /**
     * Whatever the child's onBack returns is this fragment's result, so it decides whether the
     * back press is consumed.
     */
    override fun onBack(): Boolean = accountOperationsFragment.onBack()

    override fun navigateToWebNews(newsId: String, url: String) {
        navigator.navigateToWebNews(newsId, url)
    }

    override fun navigateToPdfNews(newsId: String, name: String, url: String) {
        navigator.navigateToPdfNews(newsId, name, url)
    }

    override fun onOperationsLoaded() {
        // событие показа экрана отправляется один раз
        if (!screenShowAnalyticsSent) {
            screenShowAnalyticsSent = true
            analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.Deposit.OPERATIONS_LIST_SHOW))
        }
    }

    /**
     * Intentionally empty, so calling it has no effect here.
     */
    override fun cancelCurrentJobs() {
    }
}
