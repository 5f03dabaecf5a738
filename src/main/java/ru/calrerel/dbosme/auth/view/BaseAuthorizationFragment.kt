/*
 * Hosts a WebView-based OAuth authorization page and turns its redirect into a token exchange. On
 * view creation the fragment clears cookies, installs an AuthBaseWebClient, enables JavaScript and
 * loads the URL built by BaseAuthorizationViewModel. The client watches main-frame requests, and
 * when one reaches the host of authorizationUniqueParams.redirectUrl it calls tokenExchange, which
 * hands that URL to the view model. The view model reports through its LiveData, and the fragment
 * routes Success and Error to the abstract loginSuccess and loginError. Subclasses supply those
 * two handlers along with the parameters, the WebView and the callback.
 */
package ru.calrerel.dbosme.auth.view

import android.annotation.SuppressLint
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.auth.R
import ru.calrerel.dbosme.auth.domain.AuthorizationCallback
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import ru.calrerel.dbosme.framework.utils.DialogUtils

internal abstract class BaseAuthorizationFragment : Fragment(), AuthorizationProcess {

    /**
     * Created lazily on first access. The callback and unique params are passed to Koin as
     * definition parameters, so subclasses must have both ready by the time onViewCreated first
     * touches the view model.
     */
    private val authBaseViewModel: BaseAuthorizationViewModel by viewModel {
        parametersOf(provideAuthorizationCallback(), authorizationUniqueParams)
    }

    private val analyticsSender: IAnalyticsSender by inject()

    private val crashlytics = CrashlyticsWrapperImpl()

    /**
     * Resolved from Koin when the fragment instance is constructed, not lazily like the injected
     * fields.
     */
    private val antifraud: IAntifraudContainer = get()

    abstract val authorizationUniqueParams: AuthorizationUniqueParams

    abstract val targetView: WebView

    /**
     * Open so subclasses can substitute a client. antifraud.protectWebView receives the same view
     * and client that were just attached.
     */
    open fun setWebViewClient(client: AuthBaseWebClient) {
        targetView.webViewClient = client
        antifraud.protectWebView(targetView, client)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both cookie stores are cleared so the login page starts without any earlier session. The
        // completion callbacks ignore the result.
        CookieManager.getInstance().removeAllCookies { }
        CookieManager.getInstance().removeSessionCookies { }
        // The client is installed before loadUrl, so the first page load already goes through its
        // interception and error handling.
        setWebViewClient(
            AuthBaseWebClient(
                this,
                authorizationUniqueParams.redirectUrl,
                analyticsSender,
                crashlytics
            ) {
                // Invoked only from the exit button of the certificate error dialog.
                requireActivity().finish()
            }
        )
        targetView.settings.javaScriptEnabled = true
        targetView.loadUrl(authBaseViewModel.obtainUrl(authorizationUniqueParams))

        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed. States
        // other than Success and Error are ignored.
        authBaseViewModel.data.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResultLogin.Success -> loginSuccess()
                is ResultLogin.Error -> loginError(result.throwable)
                else -> Unit
            }
        }
    }

    abstract fun loginSuccess()

    abstract fun loginError(throwable: Throwable)

    abstract fun provideAuthorizationCallback(): AuthorizationCallback

    /**
     * Запрос для обмена созданными параметрами на токен
     *
     * @param url - ответная ссылка, в которой присутствует код
     */
    override fun tokenExchange(url: String) {
        authBaseViewModel.tokenExchange(url, authorizationUniqueParams.redirectUrl)
    }

    /**
     * Loads the URL produced by obtainUrl rather than reloading the current page, which after an
     * error is about:blank.
     */
    fun reloadPage() {
        targetView.loadUrl(authBaseViewModel.obtainUrl(authorizationUniqueParams))
    }

    /**
     * WebViewClient that keeps all navigation inside the WebView, blanks the page on load
     * failures, asks the user what to do on certificate errors and detects the OAuth redirect.
     */
    open class AuthBaseWebClient(
        private val authorizationProcess: AuthorizationProcess,
        private val redirectUrl: String,
        private val analyticsSender: IAnalyticsSender,
        private val crashlytics: ICrashlyticsWrapper,
        private val finishAppCallback: () -> Unit
    ) : WebViewClient() {

        /**
         * Both error overloads blank the page. This one is also called for failed subresources,
         * which are ignored so that only a failed main page is blanked.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            if (request == null || request.isForMainFrame) {
                showError(view)
            }
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(
            view: WebView, handler: SslErrorHandler,
            error: SslError
        ) {
            // The failure is recorded and counted before the dialog is shown. Both dialog buttons
            // cancel the load; they differ only in the analytics event they send and in that the
            // exit button also runs finishAppCallback.
            crashlytics.recordException(AuthSslException(error))
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "-_Авторизация_Ошибка сертификата_Поп-ап_показ"
                )
            )
            DialogUtils.showDialog(
                view.context,
                message = view.resources.getString(
                    R.string.auth_ssl_error_message
                ),
                title = view.resources.getString(
                    R.string.auth_ssl_error_title
                ),
                positiveBtn = view.resources.getString(
                    R.string.auth_ssl_error_continue
                ) to {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "-_Авторизация_Ошибка сертификата_Поп-ап Продолжить_клик"
                        )
                    )
                    handler.cancel()
                },
                negativeBtn = view.resources.getString(
                    R.string.auth_ssl_error_exit
                ) to {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "-_Авторизация_Ошибка сертификата_Поп-ап Закрыть_клик"
                        )
                    )
                    handler.cancel()
                    finishAppCallback.invoke()
                })
        }


        /**
         * WebView calls this off the main thread, so tokenExchange also starts on that thread.
         * Returning null after a match lets WebView still load the redirect URL normally.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            val host = request?.url?.host
            // The host match ignores case. If redirectUrl has no host, the comparison is false and
            // nothing is exchanged. Only main-frame requests to that host start an exchange with
            // the full URL; subresources of the redirect page do not.
            if (host != null && request?.isForMainFrame == true && host.equals(Uri.parse(redirectUrl)?.host, true)) {
                authorizationProcess.tokenExchange(request?.url.toString())
                return null
            }
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Every navigation is loaded in this same WebView and reported as handled, so links do not
         * leave for an external app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url.toString())
            return true
        }

        /**
         * This overload carries no frame information, so any failure it reports blanks the page.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            showError(view)
        }

        /**
         * Same policy as the request-based overload, for calls that pass only a URL string.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url.toString())
            return true
        }

        /**
         * Drops the back stack and replaces the content with an empty page, leaving reloadPage as
         * the way back to the login form.
         */
        private fun showError(view: WebView?){
            view?.clearHistory()
            view?.loadUrl("about:blank")
        }

    }

}
