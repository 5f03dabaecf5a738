/*
 * Shows a web page in a WebView, with its loading and error state kept in WebFragmentViewModel and
 * drawn by render through the stateLiveData observer. The WebChromeClient built in
 * getWebChromeClient is set as the WebView client and gets the error, progress, phone, intent and
 * external-link handlers as callbacks, so page events flow back into the view model or into
 * Android intents. The first page load waits for the view model's initLoadUrlEvent and uses the
 * URL from the arguments. WebView history is saved in onStop and onSaveInstanceState and restored
 * in onViewCreated. Nothing may touch binding before onCreateView has inflated it.
 */
package ru.calrerel.dbosme.webscreen

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.net.URISyntaxException
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.runOnUiThread
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.webscreen.databinding.WebScreenFragmentBinding

open class WebFragment: Fragment() {

    protected lateinit var binding: WebScreenFragmentBinding
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Filled in onStop so a recreated view can restore the page even when no savedInstanceState is
     * passed in.
     */
    private var webViewSavedState: Bundle? = null
    /**
     * Holds the last phone URI so the call can go ahead after the permission dialog returns a
     * grant.
     */
    private var savedNumberUri: String? = null
    /**
     * The same lambda instance goes to subscribe and unSubscribe, so the two calls match. It
     * retries when the state shows an error, and also when the state is still null, because null
     * != NONE.
     */
    private val subscribeConnection = {
        val viewState = webFragmentViewModel.stateLiveData.value
        if(viewState?.screenError != ScreenError.NONE){
            repeatRequest()
        }
        Unit
    }
    private val crashlyticsWrapper: ICrashlyticsWrapper = CrashlyticsWrapperImpl()
    private val navigator: IBaseNavigator by inject()

    //TODO вынести в отдельную ответственность
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Runs handlePhoneUri again, which now takes the granted branch. A denial does
            // nothing.
            savedNumberUri?.let { handlePhoneUri(it) }
        }
    }

    open fun configureStatusBar() {
        StatusBarIconColorManager.useLightStatusBarIcons(this)
    }

    /**
     * Subclasses may override this to change the settings; the base version turns on JavaScript
     * and DOM storage.
     */
    @SuppressLint("SetJavaScriptEnabled")
    open fun configureWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }

    private val webFragmentViewModel: WebFragmentViewModel by viewModel()

    open fun progressHandle(boolean: Boolean){
        webFragmentViewModel.progressHandle(boolean)
    }

    internal fun errorHandle(error: ScreenError) {
        webFragmentViewModel.handleError(error)
    }

    /**
     * Checks run in order: with permission granted the call starts at once, when a rationale is
     * due the settings dialog is shown, and otherwise the system permission request is launched.
     */
    internal fun handlePhoneUri(uri: String) {
        savedNumberUri = uri
        val permReply = requestPermissionLauncher
        val permissionMessage = getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
        val permGranted = PackageManager.PERMISSION_GRANTED
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) ==  permGranted -> {
                navigator.navigateToPhoneCall(requireContext(), uri)
            }

            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CALL_PHONE
            ) -> {
                showPermissionSettingsDialog(this, this, permissionMessage)
            }

            else -> {
                permReply.launch(Manifest.permission.CALL_PHONE)
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    internal fun handleIntentUri(uri: String) {
        // A URI that can't be parsed is recorded and ignored.
        val intent = try {
            Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            crashlyticsWrapper.recordException(e)
            return
        }
        // With the browsable category and component and selector cleared, the intent can only
        // reach activities that accept browsable links, not a class named in the link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no app to handle the intent, the fallback URL is opened in this WebView only
            // when its scheme is http or https, in any case. A missing scheme fails both checks,
            // so nothing loads.
            intent.getStringExtra(BROWSER_FALLBACK_URL_EXTRA)?.let {
                val scheme = Uri.parse(it).scheme
                if (scheme.equals("http", true) || scheme.equals("https", true)) {
                    binding.web.loadUrl(it)
                }
            }
        }
    }

    /**
     * Any failure here, including when no activity can view the URI, is recorded and swallowed.
     */
    internal fun handleExternalUri(uri: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            startActivity(intent)
        } catch (e: Exception) {
            crashlyticsWrapper.recordException(e)
        }
    }

    internal fun render(viewState: WebFragmentViewModel.ViewState){
        // The WebView is hidden during loading or on any error. For example, progress false and
        // error NONE shows the page and hides the spinner.
        binding.web.visibility = if(viewState.screenError != ScreenError.NONE || viewState.progress) View.GONE else View.VISIBLE
        binding.progress.visibility = if(viewState.progress) View.VISIBLE else View.GONE
        binding.error.setup(viewState.screenError, "")
    }

    private fun repeatRequest(){
        // The retry button and the network callback both call this, so the WebView work is posted
        // to the UI thread.
        runOnUiThread {
            // History is cleared and a blank page loaded so the failed page is not kept. The view
            // model then resets its state before the reload.
            binding.web.clearHistory()
            binding.web.loadUrl("about:blank")
            webFragmentViewModel.repeatRequest()
            binding.web.reload()
        }
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbarLayout.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Inside apply, title is the activity's title. A missing title argument hides the
            // whole toolbar.
            title = arguments?.getString(INTENT_EXTRA_TITLE)
            if (title == null) {
                binding.toolbarLayout.toolbar.visibility = View.GONE
            }
        }
    }

    /**
     * Subclasses can return a client with different behaviour, but it must accept these five
     * callbacks.
     */
    internal open fun getWebChromeClient(): WebChromeClient {
        return WebChromeClient(
            ::errorHandle,
            ::progressHandle,
            ::handlePhoneUri,
            ::handleIntentUri,
            ::handleExternalUri
        )
    }

    open fun onWebViewStateRestored() {
        // интерфейс для наследников для того чтобы применить логику к web view после его восстановления
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host activity that implements NetworkAvailableSubscriber gives the fragment its
        // automatic retry when the network comes back.
        if(context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the home/up item would not reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        configureStatusBar()
        binding = WebScreenFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation is handled like the back button. The result still comes from super.
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The subscription is active only between onResume and onPause.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.web.saveState(outState)
    }

    override fun onStop() {
        super.onStop()
        val bundleForWebView = Bundle()
        // The view can be destroyed while the fragment lives on, for example on the back stack, so
        // the state is copied into a field here.
        binding.web.saveState(bundleForWebView)
        webViewSavedState = bundleForWebView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The system bundle is used first, and the field from onStop only when it is absent.
        val state = savedInstanceState ?: webViewSavedState
        // The client and settings are applied before restoreState, so a restored page loads with
        // them.
        binding.web.webViewClient = getWebChromeClient()
        configureWebView(binding.web)
        if(state != null){
            binding.web.restoreState(state)
            onWebViewStateRestored()
        }
        binding.error.retry.setOnClickListener {
            repeatRequest()
        }
        webFragmentViewModel.stateLiveData.observe(viewLifecycleOwner) { viewState ->
            render(viewState)
        }
        webFragmentViewModel.initLoadUrlEvent.observe(viewLifecycleOwner){
            // Without a URL argument, nothing is loaded.
            arguments?.getString(INTENT_EXTRA_URL)?.let {
                binding.web.loadUrl(it)
            }
        }
    }

    companion object {
        const val INTENT_EXTRA_URL = "intent.extra.URL"
        private const val INTENT_EXTRA_TITLE = "intent.extra.TITLE"
        private const val BROWSER_FALLBACK_URL_EXTRA = "browser_fallback_url"

        @JvmStatic
        fun getStartBundle(url: String, title: String?): Bundle {
            return Bundle().apply {
                putString(INTENT_EXTRA_URL, url)
                putString(INTENT_EXTRA_TITLE, title)
            }
        }
    }
}
