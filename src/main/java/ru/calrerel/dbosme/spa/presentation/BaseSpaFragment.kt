package ru.calrerel.dbosme.spa.presentation

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.navigation.api.OnBackListener

/**
 * These suppressions cover the JavaScript names used inside the embedded script string.
 */
@Suppress("JSUnresolvedVariable", "JSUnresolvedFunction")
abstract class BaseSpaFragment : Fragment(), OnBackListener {

    private val navigator: IBaseNavigator by inject { parametersOf(this) }
    abstract val viewModel: BaseSpaViewModel
    private var webView: WebView? = null

    // Инициализация WebView
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView(context: Context): WebView {
        return WebView(context).also { webView ->
            // заполняем родителя
            webView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // метод-предоставитель интерфейса webview-js для js функций
            webView.addJavascriptInterface(
                AndroidJsInterface(),
                JS_INTERFACE_TAG,
            )
            // настройки WebView: кэш, размер вью, доступ к БД, javascript
            webView.settings.apply {
                // Every load goes to the network instead of reusing cached responses.
                cacheMode = WebSettings.LOAD_NO_CACHE
                useWideViewPort = true
                databaseEnabled = true
                domStorageEnabled = true
                javaScriptEnabled = true
            }
            // слушатели событий при работе с WebView
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    viewModel.onPageFinished()
                    super.onPageFinished(view, url)
                    // проверяем, что загружена страница SPA
                    if (url?.contains(viewModel.spaUrl) == true) {
                        viewModel.onPageShown()
                        // устанавливаем js-функции для взаимодействия с webview
                        val script =
                            """
                                function handleClosePage(event) {
                                 AndroidJsInterface.close()
                                 }
                                document.addEventListener('closePage', handleClosePage)
                                function handleRefreshToken(event) {
                                 AndroidJsInterface.refreshToken()
                                 }
                                document.addEventListener('refresh:request', handleRefreshToken)
                                function handleRefreshPage(event) {
                                 AndroidJsInterface.refreshPage()
                                 }
                                document.addEventListener('closePage:retry', handleRefreshPage)
                            """.trimIndent()

                        // The listeners live in the page's document, so they are registered again
                        // after every finished SPA load. The bridge object name used in the script
                        // must match JS_INTERFACE_TAG.
                        this@BaseSpaFragment.webView?.evaluateJavascript(script) {}
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    viewModel.onPageStarted()
                    super.onPageStarted(view, url, favicon)
                }

                // метод реагирующий на переходы в WebView
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // A null request gives the text "null", which matches no scheme below and
                    // falls through to default handling.
                    val uri = request?.url.toString()

                    // запускаем новую Activity для действия с номером телефона
                    return when {
                        // Returning true stops the WebView from trying to load the scheme itself
                        // and hands it to an external activity instead.
                        uri.startsWith("tel:") -> startExternal(Intent(Intent.ACTION_DIAL).setData(request?.url))
                        // запускаем новую Activity для действия с SMS
                        uri.startsWith("sms:") ||
                                uri.startsWith("smsto:") ||
                                uri.startsWith("mms:") ||
                                uri.startsWith("mmsto:") -> startExternal(Intent(Intent.ACTION_SENDTO).setData(request?.url))
                        // запускаем новую Activity для действия с письмом
                        uri.startsWith("mailto:") -> startExternal(Intent(Intent.ACTION_VIEW).setData(request?.url))
                        else -> {
                            // All other URLs, including http and https, keep the default WebView
                            // behaviour.
                            super.shouldOverrideUrlLoading(view, request)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands a link to the app that handles it; with no such app the link is dropped and the screen
     * stays. Always true, so the WebView does not load the scheme itself.
     */
    private fun startExternal(intent: Intent): Boolean {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }

    // функция Закрытия окна
    abstract fun closeScreen()

    // обновление токена
    private fun updateToken(newToken: String) {
        // JSONObject.quote turns the token into a JavaScript string literal, escaping quotes and
        // backslashes. For example, a"b becomes "a\"b", so the token cannot break out of the
        // script.
        if (webView?.url?.contains(viewModel.spaUrl) != true) return
        webView?.evaluateJavascript(
            "document.dispatchEvent(new CustomEvent('refresh:success', { detail: ${JSONObject.quote(newToken)} }))"
        ) {}
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = super.defaultViewModelCreationExtras

    /**
     * While an error is shown, back dismisses it through onCloseError and returns false. Otherwise
     * it returns true.
     */
    override fun onBack(): Boolean =
        if (viewModel.state.error?.type != null) {
            viewModel.onCloseError()
            false
        } else true

    /**
     * Основная функция-отрисовщик [Fragment]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // Events sent after that are not handled here.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
        // создание ComposeView, обработчика compose-кода
        return ComposeView(requireContext()).apply {
            // настройка стратегии компоновки жизненных циклов
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // получаем текущее состояние
                        val state by viewModel
                            .stateLiveData.observeAsState(viewModel.state)

                        // отрисовка всех составных частей экрана
                        Screen(state)
                    }
                }
            }
        }
    }

    // handler для event (например, смена токена или навигация)
    private fun handleEvent(event: BaseSpaViewModel.SPAEvent) {
        when (event) {
            // если получили через [event] токен, пишем его в WebView
            is BaseSpaViewModel.SPAEvent.UpdateToken -> updateToken(event.token)
            is BaseSpaViewModel.SPAEvent.NavigateBack -> navigator.navigateUp(this)
        }
    }

    // класс для js-интерфейса с WebView
    inner class AndroidJsInterface {
        // каждый js-метод имеет тег @JavascriptInterface
        // в onPageFinished вставлен js-код, который привязывает события webview к js-функциям
        // (делается это путем добавления record события в document.addEventListener)

        // такие методы вызываются напрямую из webview-js

        // закрытие сцены
        @JavascriptInterface
        fun close() {
            // JavascriptInterface methods are called on a WebView background thread: the screen
            // closes on the main thread.
            activity?.runOnUiThread { closeScreen() }
        }

        // рефреш страницы
        @JavascriptInterface
        fun refreshPage() {
            viewModel.initUrl()
        }

        // рефреш токена
        @JavascriptInterface
        fun refreshToken() {
            viewModel.handleRefreshTokenEvent()
        }
    }

    // Верхний бар для экрана
    @Composable
    abstract fun AppBar(state: BaseSpaViewModel.SPAViewState)

    // контентная часть страницы
    @Composable
    private fun Screen(state: BaseSpaViewModel.SPAViewState) {
        // The unwrap of state.error below relies on the preceding check: a non-null type implies a
        // non-null error.
        Scaffold(
            topBar = @Composable { AppBar(state = state) },
            content = { innerPadding ->
                // проверяем ошибки
                if (state.error?.type != null) {
                    // отрисовываем ошибки, если они есть
                    ErrorScreenCell(
                        state.error!!.type,
                        viewModel::onRetry,
                        viewModel::onCloseError,
                    )
                } else {
                    // интеграция AndroidView в compose-код
                    // для отображения WebView
                    AndroidView(
                        factory = { context ->
                            // как только Android View создастся, запишем его
                            // в переменную [webView]
                            initWebView(context).also { webView = it }
                        },
                    )

                    DisposableEffect(Unit) {
                        onDispose {
                            webView?.destroy()
                            webView = null
                        }
                    }

                    // каждый раз, когда получаем новую ссылку,
                    // подгружаем страницу в webview
                    LaunchedEffect(state.spaUrlWithParams) {
                        state.spaUrlWithParams?.let {
                            webView?.loadUrl(
                                it,
                            )
                        }
                    }
                }
            },
        )
    }

    companion object {
        const val INTENT_EXTRA_PARAMS = "intent.extra.URL_PARAMS"
        private const val JS_INTERFACE_TAG = "AndroidJsInterface"
    }
}
