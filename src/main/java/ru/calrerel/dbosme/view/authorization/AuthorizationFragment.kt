/*
 * Runs the sign-in WebView on top of BaseAuthorizationFragment. It supplies the connection
 * parameters, the WebView to load into and the callback, and the base class reports the outcome
 * through loginSuccess and loginError. The page's progress, network and load errors flow into
 * AuthorizationViewModel. The state that comes back drives the spinner, the error view and the
 * host's loading notice. Retry taps go to the view model, which can answer with a ReloadPage event
 * handled by the base class's reloadPage.
 */
package ru.calrerel.dbosme.view.authorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.isVisible
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.auth.domain.AuthorizationCallback
import ru.calrerel.dbosme.auth.view.AuthorizationUniqueParams
import ru.calrerel.dbosme.auth.view.BaseAuthorizationFragment
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.databinding.FragmentAuthorizationBinding
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.pincode.api.OnLoadingListener
import ru.calrerel.dbosme.view.pincode.OnAuthNavigationListener
import ru.calrerel.dbosme.view_model.authorization.AuthorizationViewModel
import ru.calrerel.dbosme.view_model.authorization.AuthorizationViewModel.AuthorizationEvent
import ru.calrerel.dbosme.view_model.authorization.AuthorizationViewModel.AuthorizationViewState

/**
 * Экран входа: страница SSO банка в WebView; код из перенаправления обменивается на токены,
 * после чего хост-активность открывает создание короткого кода.
 */
internal class AuthorizationFragment : BaseAuthorizationFragment() {

    private lateinit var binding: FragmentAuthorizationBinding

    /**
     * Koin creates the view model lazily, scoped to this fragment.
     */
    private val viewModel: AuthorizationViewModel by viewModel()

    /**
     * baseUrl can be overridden by a JVM system property and otherwise falls back to a fixed
     * default.
     */
    override val authorizationUniqueParams = AuthorizationUniqueParams(
        baseUrl = System.getProperty("sso.bank.example", "https://sso.bank.example"),
        clientId = "msb_android",
        clientSecret = "msb_android",
        redirectUrl = "https://redirect.bank.example/auth"
    )

    /**
     * Reads through binding, so it is only valid between onCreateView and the destruction of the
     * view.
     */
    override val targetView: WebView
        get() = binding.web.page

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthorizationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        targetView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress reaching 100 is the only page-finished signal passed to the view model.
                if (newProgress == 100) viewModel.onPageFinished()
            }
        }
        // Retry does not reload directly. The view model decides, and a reload comes back as the
        // event observed below.
        binding.web.error.retry.setOnClickListener { viewModel.onRetryClicked() }
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            binding.web.progress.isVisible = state is AuthorizationViewState.Loading
            // The host keeps its root hidden until the page (or its error) is there to show.
            if (state !is AuthorizationViewState.Loading) (activity as? OnLoadingListener)?.onLoading()
            // Every state other than the two load errors maps to NONE, which clears the error
            // view.
            binding.web.error.setup(
                when (state) {
                    AuthorizationViewState.LoadError.NetworkError -> ScreenError.NETWORK
                    AuthorizationViewState.LoadError.GeneralError -> ScreenError.GENERAL
                    else -> ScreenError.NONE
                },
                emptyString()
            )
        }
        // Other event types are ignored here.
        viewModel.event.observe(viewLifecycleOwner) { if (it is AuthorizationEvent.ReloadPage) reloadPage() }
    }

    /**
     * If the host activity does not implement the listener, nothing happens.
     */
    override fun loginSuccess() {
        (activity as? OnAuthNavigationListener)?.onAuthComplete()
    }

    /**
     * The error goes to the view model, which turns it into the state shown by the observer above.
     */
    override fun loginError(throwable: Throwable) {
        viewModel.onLoginError(throwable)
    }

    /**
     * Resolved from Koin each time this is called.
     */
    override fun provideAuthorizationCallback(): AuthorizationCallback = get()
}
