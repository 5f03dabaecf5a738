/*
 * Shows the details of one payment document and drives them from a view model's state stream. The
 * document id, ingoing flag, currency and account type are read from the fragment arguments and
 * passed as Koin parameters when the view model is first used. onViewCreated wires the retry
 * button and observes stateLiveData, and render maps each ViewState onto the progress bar, the
 * error overlay and the payment, payee, tax and foreign transfer sections. While the fragment is
 * resumed it subscribes a callback to the host's network notifier, which reloads data only when
 * the error overlay is visible.
 */
package ru.calrerel.dbosme.paymentdetails.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.paymentdetails.analytics.AnalyticsConstants
import ru.calrerel.dbosme.paymentdetails.databinding.FragmentPaymentDetailsBinding

/**
 * Фрагмент отображения деталей платежа
 */
class PaymentDetailsFragment : Fragment() {
    /**
     * Argument keys read by the pull functions below; currency and account type are stored as
     * Parcelables, the id as a String and the ingoing flag as a Boolean.
     */
    companion object {
        const val INTENT_EXTRA_PAYMENT_ID = "intent.extra.PAYMENT_ID"
        const val INTENT_EXTRA_PAYMENT_INGOING = "intent.extra.PAYMENT_INGOING"
        const val INTENT_EXTRA_PAYMENT_CURRENCY = "intent.extra.PAYMENT_CURRENCY"
        const val INTENT_EXTRA_PAYMENT_ACCOUNT_TYPE = "intent.extra.payment.ACCOUNT_TYPE"
    }

    /**
     * Created lazily, so the arguments are read on first access, which happens in onViewCreated
     * through stateLiveData; the parameter order (ingoing, id, currency, account type) must match
     * the view model's Koin definition.
     */
    private val documentViewModel: DocumentDetailsViewModel by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = {
            parametersOf(
                pullIngoingPropertyFromExtra(),
                pullDocumentIdFromExtra(),
                pullCurrency(),
                pullAccountType()
            )
        }
    )

    private val analyticsSender: IAnalyticsSender by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    /**
     * Set only when the host context implements NetworkAvailableSubscriber; stays null otherwise,
     * and the resume and pause calls then do nothing.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    private lateinit var binding: FragmentPaymentDetailsBinding

    /**
     * Kept as one field so that subscribe and unSubscribe receive the same lambda instance. It
     * reads binding, which is safe here only because it is subscribed in onResume, after
     * onCreateView has set binding. It reloads only while the error overlay is shown, so normal
     * content is not refetched.
     */
    private val subscribeConnection: () -> Unit = {
        if (binding.errorAction.rootLayout.visibility != View.GONE)
            documentViewModel.loadData()
    }

    /**
     * Returns null both when the fragment has no arguments and when the key is absent.
     */
    private fun pullAccountType(): AccountTypeCode? {
        return arguments?.let {
            BundleCompat.getParcelable(it, INTENT_EXTRA_PAYMENT_ACCOUNT_TYPE, AccountTypeCode::class.java)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is the context passed here, so the network notifier is taken from it
        // when it implements the interface.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar icon style is applied before inflating, on each view creation.
        StatusBarIconColorManager.useLightStatusBarIcons(this)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPaymentDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Возвращает id документа из аргументов
     *
     * @see PaymentDetailsFragment.INTENT_EXTRA_PAYMENT_ID
     */
    private fun pullDocumentIdFromExtra(): String? {
        return arguments?.getString(INTENT_EXTRA_PAYMENT_ID)
    }

    private fun pullIngoingPropertyFromExtra(): Boolean? {
        // Bundle.getBoolean yields false for a missing key, so null is returned only when there
        // are no arguments at all.
        return arguments?.getBoolean(INTENT_EXTRA_PAYMENT_INGOING)
    }

    private fun pullCurrency(): CurrencyCode {
        // Falls back to RUBLE when arguments or the currency entry are missing; sendAnalytics
        // depends on this default to pick the rouble event.
        return arguments?.let {
            BundleCompat.getParcelable(it, INTENT_EXTRA_PAYMENT_CURRENCY, CurrencyCode::class.java)
        } ?: CurrencyCode.RUBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupActionBar()
        // Retry simply asks the view model to load again; the resulting state arrives through the
        // observer below.
        binding.errorAction.retry.setOnClickListener {
            documentViewModel.loadData()
        }

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and render never touches a stale binding.
        documentViewModel.stateLiveData.observe(viewLifecycleOwner) {
            render(it)
        }
    }

    /**
     * Обновление экрана детальной информации о переводе
     */
    private fun render(state: DocumentDetailsViewModel.ViewState) {
        // Progress visibility follows the flag alone and does not hide the other sections.
        when {
            state.progress -> binding.progress.visibility = View.VISIBLE
            else -> binding.progress.visibility = View.GONE
        }
        // An empty error text falls back to the generic load error string, so the overlay never
        // shows a blank message.
        binding.errorAction.textView.text = if (state.textError.isEmpty()) {
            getString(R.string.framework_error_load)
        } else {
            state.textError
        }
        // Calling exhaustive on the when makes it an expression, which forces every ScreenError
        // value to be handled at compile time.
        when (state.screenError) {
            ScreenError.NONE -> {
                binding.errorAction.rootLayout.visibility = View.GONE
            }
            ScreenError.NETWORK -> {
                with(binding.errorAction) {
                    rootLayout.visibility = View.VISIBLE
                    layoutError.visibility = View.GONE
                    layoutNetwork.visibility = View.VISIBLE
                }
                // The network variant drops the top padding of the retry button and keeps 8dp on
                // the other sides.
                binding.errorAction.retry.setPadding(
                    resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    0,
                    resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    resources.getDimensionPixelSize(R.dimen.framework_dimen_8)
                )
                binding.errorAction.retry.text = getString(R.string.framework_error_screen_clickable_text)
            }
            // Here the general error block is shown and the network block hidden, the reverse of
            // the NETWORK case.
            ScreenError.GENERAL -> {
                binding.errorAction.layoutError.visibility = View.VISIBLE
                binding.errorAction.textView.text = if (state.textError.isEmpty()) {
                    getString(R.string.framework_error_load)
                } else {
                    state.textError
                }
                binding.errorAction.layoutNetwork.visibility = View.GONE
                // The general variant restores 8dp padding on all four sides of the retry button.
                binding.errorAction.retry.setPadding(
                    resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    resources.getDimensionPixelSize(R.dimen.framework_dimen_8)
                )
                binding.errorAction.retry.text = getString(R.string.framework_retry_load)
                binding.errorAction.rootLayout.visibility = View.VISIBLE
            }
        }.exhaustive

        // Any state without a model hides the whole scroll view; with a model every section is
        // rebuilt from scratch.
        state.model?.also {
            // Runs on each render that carries a model, so each such state emission sends one more
            // analytics event.
            sendAnalytics()
            binding.scrollView.visibility = View.VISIBLE
            // setupVisibility maps null to GONE; for example a null payerRequisites gives flag
            // true and hides the payer card.
            binding.payer.visibility = setupVisibility(it.payerRequisites == null)
            binding.payerAccount.text =
                getString(ru.calrerel.dbosme.paymentdetails.R.string.account_number_payment) + it.payerRequisites?.account
            binding.payerAmount.setText(it.payerRequisites?.amount)

            binding.payee.visibility = setupVisibility(it.payeeRequisites == null)

            // Moves the payee card down when the payer card above it is hidden.
            setPayeeCardMarginTop(isPayerCardHidden = it.payerRequisites == null)

            binding.payeeAccount.text =
                getString(ru.calrerel.dbosme.paymentdetails.R.string.account_number_payment) + it.payeeRequisites?.account
            binding.payeeAmount.setText(it.payeeRequisites?.amount)

            binding.paymentRequisites.visibility = setupVisibility(it.paymentRequisites == null)
            // The number row is hidden when either the requisites or the number itself are null;
            // its text is set only when the number exists.
            binding.paymentNumber.visibility = setupVisibility(it.paymentRequisites?.numberPayment == null)

            it.paymentRequisites?.let { requisites ->
                if (requisites.numberPayment != null) {
                    binding.paymentNumber.text =
                        getString(ru.calrerel.dbosme.paymentdetails.R.string.payment_subtitle) + requisites.numberPayment
                }
            }

            binding.apply {
                // Each updateFields call shows a title and value pair only when the value is
                // non-null and hides both otherwise.
                updateFields(paymentDateTitle, paymentDate, it.paymentRequisites?.datePayment)

                // The sum row uses setText instead of updateFields but follows the same null rule
                // for title and value.
                paymentSumTitle.visibility = setupVisibility(it.paymentRequisites?.sumPayment == null)
                paymentSum.visibility = setupVisibility(it.paymentRequisites?.sumPayment == null)
                paymentSum.setText(it.paymentRequisites?.sumPayment)

                updateFields(
                    paymentDestinationTitle,
                    paymentDestination,
                    it.paymentRequisites?.destinationPayment
                )
                updateFields(paymentStatusTitle, paymentStatus, it.paymentRequisites?.statusPayment)

                payeeRequisites.visibility = setupVisibility(it.payeePaymentRequisites == null)
                // Subtitle labels come from the model; the following updateFields call may still
                // hide the label when its value is null.
                payeeRequisitesTitle.text = it.payeePaymentRequisites?.title
                payeeRequisitesSubtitle.text = it.payeePaymentRequisites?.subtitleName
                updateFields(
                    payeeRequisitesSubtitle,
                    payeeRequisitesNamePayee,
                    it.payeePaymentRequisites?.namePayee
                )
                payeeRequisitesSubtitleInn.text = it.payeePaymentRequisites?.subtitleInn
                updateFields(
                    payeeRequisitesSubtitleInn,
                    payeeRequisitesInnPayee,
                    it.payeePaymentRequisites?.innPayee
                )
                payeeRequisitesSubtitleKpp.text = it.payeePaymentRequisites?.subtitleKpp
                updateFields(
                    payeeRequisitesSubtitleKpp,
                    payeeRequisitesKppPayee,
                    it.payeePaymentRequisites?.kppPayee
                )
                payeeRequisitesSubtitleBikBank.text = it.payeePaymentRequisites?.subtitleBikBank
                updateFields(
                    payeeRequisitesSubtitleBikBank,
                    payeeRequisitesBikBankPayee,
                    it.payeePaymentRequisites?.bikBankPayee
                )
                payeeRequisitesSubtitleNameBank.text = it.payeePaymentRequisites?.subtitleNameBank
                updateFields(
                    payeeRequisitesSubtitleNameBank,
                    payeeRequisitesNameBankPayee,
                    it.payeePaymentRequisites?.nameBankPayee
                )
                payeeRequisitesSubtitleAccountNumber.text =
                    it.payeePaymentRequisites?.subtitleAccountNumber
                updateFields(
                    payeeRequisitesSubtitleAccountNumber,
                    payeeRequisitesAccountNumberPayee,
                    it.payeePaymentRequisites?.accountNumberPayee
                )
                updateFields(payeeRequisitesUinTitle, payeeRequisitesUin, it.payeePaymentRequisites?.uin)

                // The tax block is hidden as a whole when taxesRequisites is null; inside it every
                // row hides individually.
                taxesRequisites.visibility = setupVisibility(it.taxesRequisites == null)
                updateFields(taxesUinTitle, taxesUin, it.taxesRequisites?.uip)
                updateFields(
                    taxesStatusTitle,
                    taxesStatus,
                    it.taxesRequisites?.statusCompilerPayment
                )
                updateFields(taxesKbkTitle, taxesKbk, it.taxesRequisites?.KBK)
                updateFields(taxesOktmoTitle, taxesOktmo, it.taxesRequisites?.OKTMO)
                updateFields(taxesOkatoTitle, taxesOkato, it.taxesRequisites?.OKATO)
                updateFields(
                    taxesTaxesPeriodTitle,
                    taxesPeriod,
                    it.taxesRequisites?.taxesPeriod
                )
                updateFields(
                    taxesDestinationPaymentTitle,
                    taxesDestinationPayment,
                    it.taxesRequisites?.destinationPayment
                )
                updateFields(
                    taxesDocNumberTitle,
                    taxesDocNumber,
                    it.taxesRequisites?.numberTaxesDoc
                )
                updateFields(
                    taxesDocDateTitle,
                    taxesDocDate,
                    it.taxesRequisites?.dateTaxesDoc
                )

                // The foreign block and its status description follow the same null-to-GONE rule
                // as the other sections.
                foreignRequisites.visibility = setupVisibility(it.foreignRequisites == null)
                statusDesc.visibility = setupVisibility(it.foreignRequisites?.statusDesc == null)
                statusDesc.text = it.foreignRequisites?.statusDesc

                // The remaining foreign transfer fields are each shown only when the model carries
                // a value for them.
                updateFields(outgoingTitle, outgoing, it.foreignRequisites?.outgoing)
                updateFields(incomingTitle, incoming, it.foreignRequisites?.incoming)
                updateFields(fromSwiftTitle, fromSwift, it.foreignRequisites?.fromSwift)
                updateFields(originatorTitle, originator, it.foreignRequisites?.originator)
                updateFields(toSwiftTitle, toSwift, it.foreignRequisites?.toSwift)
                updateFields(destinationTitle, destination, it.foreignRequisites?.destination)
                updateFields(dateSentTitle, dateSent, it.foreignRequisites?.dateSent)
                updateFields(dateRkvdTitle, dateRkvd, it.foreignRequisites?.dateRcvd)
                updateFields(uetrTitle, uetr, it.foreignRequisites?.uetr)
                updateFields(swift20Title, swift20, it.foreignRequisites?.swift20)
                updateFields(swift23bTitle, swift23b, it.foreignRequisites?.swift23b)
                updateFields(swift32aTitle, swift32a, it.foreignRequisites?.swift32a)
                updateFields(swift33bTitle, swift33b, it.foreignRequisites?.swift33b)
                updateFields(swift50aTitle, swift50a, it.foreignRequisites?.swift50a)
                updateFields(swift50fTitle, swift50f, it.foreignRequisites?.swift50f)
                updateFields(swift50kTitle, swift50k, it.foreignRequisites?.swift50k)
                updateFields(swift52aTitle, swift52a, it.foreignRequisites?.swift52a)
                updateFields(swift52dTitle, swift52d, it.foreignRequisites?.swift52d)
                updateFields(swift52dTitle, swift52d, it.foreignRequisites?.swift52d)
                updateFields(swift53bTitle, swift53b, it.foreignRequisites?.swift53b)
                updateFields(swift56aTitle, swift56a, it.foreignRequisites?.swift56a)
                updateFields(swift56dTitle, swift56d, it.foreignRequisites?.swift56d)
                updateFields(swift57aTitle, swift57a, it.foreignRequisites?.swift57a)
                updateFields(swift57dTitle, swift57d, it.foreignRequisites?.swift57d)
                updateFields(swift59Title, swift59, it.foreignRequisites?.swift59)
                updateFields(swift59fTitle, swift59f, it.foreignRequisites?.swift59f)
                updateFields(swift70Title, swift70, it.foreignRequisites?.swift70)
                updateFields(swift71aTitle, swift71a, it.foreignRequisites?.swift71a)
                updateFields(swift71fTitle, swift71f, it.foreignRequisites?.swift71f)
                updateFields(swift71gTitle, swift71g, it.foreignRequisites?.swift71g)
                updateFields(swift72Title, swift72, it.foreignRequisites?.swift72)
                updateFields(swift77bTitle, swift77b, it.foreignRequisites?.swift77b)
            }
        } ?: run { binding.scrollView.visibility = View.GONE }
    }

    /**
     * The event is chosen by the navigation source string in the arguments; a missing or unknown
     * source sends nothing.
     */
    private fun sendAnalytics() {
        arguments?.getString("intent.extra.NAVIGATION_SOURCE")?.let {
            when (it) {
                "Analytics.Operations" -> {
                    // For the operations source a rouble currency sends a fixed event; any other
                    // currency builds the event from the account type value, or an empty string
                    // when the type is missing.
                    analyticsSender.sendEvent(
                        if (pullCurrency() == CurrencyCode.RUBLE) {
                            AnalyticsEvent("Счет_Лента операций_Детали_-_показ")
                        } else {
                            AnalyticsConstants.Operations.mapVedDetailsShow(
                                pullAccountType()?.value ?: emptyString()
                            )
                        }
                    )
                }
                "Deposit.Account" -> {
                    analyticsSender.sendEvent(AnalyticsEvent("Депозит_Лента операций_Детали_-_показ"))
                }
                "Documens.Rejected" -> {
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_Отклоненные_Детали_-_показ"))
                }
                "Documens.InProgress" -> {
                    analyticsSender.sendEvent(AnalyticsEvent("Счет_В процессе_Детали_-_показ"))
                }
            }
        }
    }

    private fun setPayeeCardMarginTop(isPayerCardHidden: Boolean) {
        // Assumes the payee card sits in a parent whose layout params support margins; the cast
        // fails otherwise.
        val params = binding.payee.layoutParams as ViewGroup.MarginLayoutParams
        // Only the top margin changes: 16dp when the payer card is hidden, otherwise 0, keeping
        // the other margins as they were.
        params.setMargins(
            params.leftMargin,
            if (isPayerCardHidden) {
                binding.payee.context.resources.getDimension(R.dimen.framework_dimen_16).toInt()
            } else {
                0
            },
            params.rightMargin,
            params.bottomMargin
        )
        // The params are assigned back so the view requests a new layout with the changed margin.
        binding.payee.layoutParams = params
    }

    /**
     * Кастомизирует [ActionBar] экрана.
     */
    private fun setupActionBar() {
        // Needed for onOptionsItemSelected below to be delivered to this fragment.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.bar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // The title string comes from the payment creation module's resources.
        activity?.title = getString(ru.calrerel.dbosme.paymentcreate.R.string.details_payment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow acts as back; the super result is still returned for every
            // item.
            android.R.id.home -> activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so the callback is registered only while the screen is in the
        // foreground.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    /**
     * Показывает заголовок и значение поля перевода или скрывает их, если значения нет
     */
    private fun updateFields(
        titleTextView: TextView,
        detailsTextView: TextView,
        fieldTitle: String?
    ) {
        // A non-null value shows both views even if it is an empty string; only null hides them.
        fieldTitle?.let {
            titleTextView.visibility = View.VISIBLE
            detailsTextView.visibility = View.VISIBLE
            detailsTextView.text = it
        } ?: run {
            titleTextView.visibility = View.GONE
            detailsTextView.visibility = View.GONE
        }
    }

    /**
     * True means hide: returns GONE for true and VISIBLE for false, matching the null checks
     * passed in by render.
     */
    private fun setupVisibility(flag: Boolean): Int {
        return if (flag) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is cleared here, when the fragment itself is destroyed, not when its view
        // is.
        documentViewModel.clear()
    }
}
