/*
 * Shows a PDF print form that a view model fetches, and lets the user share that file. The
 * fragment's arguments become the view model's parameters. Every state from `stateLiveData` goes
 * through `render`, which toggles the progress, error and share views, loads the file and sends a
 * screen-view analytics event. A network listener is added in `onResume` and removed in `onPause`;
 * when the connection is back and the error layout is showing, it retries the load. The binding is
 * inflated in `onCreateView` before `setupSystemBars` runs, because that method and the listener
 * both read it.
 */
package ru.calrerel.dbosme.pdfviewer.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.pdfviewer.R
import ru.calrerel.dbosme.pdfviewer.databinding.FragmentPrintFormBinding
import ru.calrerel.dbosme.pdfviewer.viewmodel.BasePrintViewModel
import ru.calrerel.dbosme.pdfviewer.viewmodel.PaymentPrintFormViewModel

class PrintFormFragment : Fragment() {

    /**
     * A missing document id becomes an empty string and the file name may be null. The fetch flag
     * defaults to true both when the key is absent and when there are no arguments at all.
     */
    private val paymentPrintFormViewModel: PaymentPrintFormViewModel by viewModel {
        parametersOf(
            arguments?.getString(INTENT_EXTRA_DOCUMENT_ID) ?: emptyString(),
            arguments?.getString(INTENT_EXTRA_FILE_NAME),
            arguments?.getBoolean(INTENT_EXTRA_SHOULD_FETCH_URL_BY_UUID, SHOULD_FETCH_URL_BY_UUID_DEFAULT_VALUE)
                ?: SHOULD_FETCH_URL_BY_UUID_DEFAULT_VALUE,
        )
    }

    private val analyticsSender: IAnalyticsSender by inject()

    private lateinit var binding: FragmentPrintFormBinding

    /**
     * Set in `onAttach` only if the host context implements the interface. If it stays null,
     * reconnection never triggers a retry.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Stored as a field so that `subscribe` and `unSubscribe` receive the same lambda instance. It
     * reads the lateinit binding, which is safe here because it is only registered from
     * `onResume`, after the view exists.
     */
    private val subscribeConnection: () -> Unit = {
        if(binding.error.rootLayout.visibility != View.GONE) {
            paymentPrintFormViewModel.retryPaymentPrintForm()
        }
    }

    /**
     * Applies one view state to the whole screen: the progress overlay, the error block, the
     * progress bar values and, when a file is present, the PDF and the share button.
     */
    private fun render(state: BasePrintViewModel.ViewState) {
        if (state.progress)
            binding.include5.rootLayout.visibility = View.VISIBLE
        else
            binding.include5.rootLayout.visibility = View.GONE
        binding.error.setup(state.screenError, state.textError)
        val determineProgress = state.determineProgress
        binding.include5.determineProgress.isIndeterminate = determineProgress.indeterminate
        binding.include5.determineProgress.progress = determineProgress.current
        binding.include5.determineProgress.max = determineProgress.max
        // Without a file, the share button and its shadow stay hidden, so sharing cannot start
        // before a file exists.
        if(state.file == null) {
            binding.share.visibility = View.GONE
            binding.shadow.visibility = View.GONE
        }
        // Every state that carries a file sends the analytics event again, reloads the PDF and
        // replaces the click listener. A re-emitted state therefore repeats all three steps.
        state.file?.let { file ->
            binding.share.visibility = View.VISIBLE
            binding.shadow.visibility = View.VISIBLE
            sendAnalytics()
            binding.pdfView.fromFile(file).load()
            binding.share.setOnClickListener {
                // Replaces the process-wide StrictMode VM policy with one built from an empty
                // builder, so no VM checks configured elsewhere stay active.
                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())
                // On API 26 and above, the URI is a content URI from FileProvider. Its authority
                // is the package name plus ".provider", which must match a provider declared for
                // the app. Older versions use a plain file URI.
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    FileProvider.getUriForFile(requireContext(),
                        requireActivity().application.packageName + ".provider",
                        file
                    )
                } else Uri.fromFile(file)
                val i = ShareCompat.IntentBuilder(requireActivity())
                // Lets the receiving app read the content URI. The assignment overwrites any flags
                // already on the intent.
                i.intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                i.setStream(uri).setType("*/*").startChooser()
            }
        }
    }

    private fun sendAnalytics() {
        // Maps the navigation source argument to one analytics event. A missing or unknown source
        // sends nothing.
        when(arguments?.getString("intent.extra.NAVIGATION_SOURCE")) {
            "Deposit.Account" -> analyticsSender.sendEvent(AnalyticsEvent(eventName = "Депозит_Лента операций_Квитанция_-_показ"))
            "Analytics.Operations" -> analyticsSender.sendEvent(AnalyticsEvent(eventName = "Счет_Лента операций_Квитанция_-_показ"))
            "Documens.InProgress" -> analyticsSender.sendEvent(AnalyticsEvent(eventName = "Счет_В процессе_Квитанция_-_показ"))
            "Documens.Drafts" -> analyticsSender.sendEvent(AnalyticsEvent(eventName = "Счет_Черновики_Квитанция_-_показ"))
            "Documens.Rejected" -> analyticsSender.sendEvent(AnalyticsEvent(eventName = "Счет_Отклоненные_Квитанция_-_показ"))
        }
    }

    /**
     * With edge-to-edge mode on, padding is added for the system bars. With it off, only the
     * status bar icon colour changes. Either way, the toolbar is then installed as the action bar
     * and given its title.
     */
    private fun setupSystemBars() {
        if (shouldUseEdgeToEdgeMode) {
            with(EdgeToEdgeMode) { useEdgeToEdgeMode(true) }
            binding.includeToolbar.toolbar.let { toolbar ->
                val initialPaddingTop = toolbar.paddingTop
                // The toolbar padding is based on the padding captured before the listener was
                // set, so repeated inset passes never add up. For example, 8 px of padding plus a
                // 24 px status bar gives 32 px every time. The returned insets have the top set to
                // zero, so views below do not apply it again.
                ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view: View, insets: WindowInsetsCompat ->
                    val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    view.setPadding(
                        view.paddingLeft,
                        initialPaddingTop + systemBarsInsets.top,
                        view.paddingRight,
                        view.paddingBottom
                    )
                    WindowInsetsCompat.Builder().setInsets(
                        WindowInsetsCompat.Type.systemBars(),
                        Insets.of(
                            systemBarsInsets.left,
                            0,
                            systemBarsInsets.right,
                            systemBarsInsets.bottom
                        )
                    ).build()
                }
            }
            // Same approach for the bottom edge: the original bottom padding plus the bottom bar
            // inset, with the bottom zeroed in the insets handed on.
            binding.fullLayout.let { linearLayout ->
                val initialPaddingBottom = linearLayout.paddingBottom
                ViewCompat.setOnApplyWindowInsetsListener(linearLayout) { view: View, insets: WindowInsetsCompat ->
                    val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        initialPaddingBottom + systemBarsInsets.bottom
                    )
                    WindowInsetsCompat.Builder().setInsets(
                        WindowInsetsCompat.Type.systemBars(),
                        Insets.of(
                            systemBarsInsets.left,
                            systemBarsInsets.top,
                            systemBarsInsets.right,
                            0
                        )
                    ).build()
                }
            }
        } else {
            StatusBarIconColorManager.useLightStatusBarIcons(this)
        }

        // Assumes the host is an AppCompatActivity; any other host makes this cast throw.
        val activity = (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.includeToolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        // A title passed in the arguments takes priority; otherwise the print-form string resource
        // is used.
        val toolbarTitle =
            arguments?.getString(INTENT_EXTRA_TOOLBAR_TEXT)
                ?: activity.getString(R.string.pdf_viewer_payment_print_form)
        binding.includeToolbar.toolbarTitle.text = toolbarTitle
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = super.defaultViewModelCreationExtras

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? NetworkAvailableSubscriber)?.let { networkAvailableSubscriber = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that `onOptionsItemSelected` receives the toolbar's Up button.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrintFormBinding.inflate(inflater, container, false)
        setupSystemBars()
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up behaves like a system back press. The super result is still returned
                // afterwards.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Paired with `onResume`, so the retry listener is only registered while the fragment is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing through `viewLifecycleOwner` stops updates once the view is destroyed, so
        // `render` never touches a stale binding.
        paymentPrintFormViewModel.stateLiveData.observe(viewLifecycleOwner) {
            render(it)
        }
        // A manual retry from the error screen, with the same call as the reconnection listener.
        binding.error.retry.setOnClickListener { paymentPrintFormViewModel.retryPaymentPrintForm() }
    }

    /**
     * False when there are no arguments or the key is absent.
     */
    private val Fragment.shouldUseEdgeToEdgeMode: Boolean
        get() = arguments?.getBoolean(INTENT_EXTRA_USE_EDGE_TO_EDGE_MODE) ?: false

    companion object {
        /**
         * Constant key is used to pass the flag whether the pdf url is fetched by uuid
         */
        const val INTENT_EXTRA_SHOULD_FETCH_URL_BY_UUID = "intent.extra.SHOULD_FETCH_URL_BY_UUID"

        /**
         * Constant key is used to pass the document id
         */
        const val INTENT_EXTRA_DOCUMENT_ID = "intent.extra.DOCUMENT_ID"

        /**
         * Constant boolean flag for use edge to edge mode
         */
        const val INTENT_EXTRA_USE_EDGE_TO_EDGE_MODE = "intent.extra.INTENT_EXTRA_USE_EDGE_TO_EDGE_MODE"

        /**
         * Constant key is used to pass the pdf file name
         */
        const val INTENT_EXTRA_FILE_NAME = "intent.extra.FILE_NAME"

        /**
         * Constant key is used to pass toolbar text
         */
        const val INTENT_EXTRA_TOOLBAR_TEXT = "intent.extra.TOOLBAR_TEXT"
        /**
         * Used both as the `getBoolean` default and as the fallback when there are no arguments.
         */
        private const val SHOULD_FETCH_URL_BY_UUID_DEFAULT_VALUE = true
    }

}
