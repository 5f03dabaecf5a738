package ru.calrerel.dbosme.spa

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.TestAndroidKeyStore
import ru.calrerel.dbosme.core.service.ServiceApi
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.navigation.di.baseNavigationModule
import ru.calrerel.dbosme.spa.presentation.BaseSpaFragment
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class BaseSpaFragmentTest {

    class MiniAppViewModel(app: Application) : BaseSpaViewModel() {
        override val spaUrl = "https://spa.bank.example/cards"
        override val tokenStorage = TokenStorage(app)
        override val decoder = Decryptor(app)
        override val refreshTokenRepository: ISecureRepository = SecureRepository(app)
        override val urlParams: Parcelable = Bundle()
        override val serviceInteractor = ServiceInteractor(object : ServiceApi {
            override suspend fun check(clientSystemId: String, orgId: String) = BusinessModel()
        }, OrganizationStorage(app))
        override val authInteractor = object : IAuthorizationInteractor {
            override suspend fun tokenExchange(params: Map<String, String>) {
                tokenStorage.token = "Bearer fresh-token"
            }
        }
        var pagesShown = 0
        override fun createUrl() = "$spaUrl/?token=$webToken"
        override fun onPageShown() { pagesShown++ }
    }

    class MiniAppFragment : BaseSpaFragment() {
        override val viewModel = MiniAppViewModel(ApplicationProvider.getApplicationContext())
        var closed = 0
        override fun closeScreen() { closed++ }

        @Composable
        override fun AppBar(state: BaseSpaViewModel.SPAViewState) = Unit

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            viewModel.initUrl()
        }
    }

    init {
        TestAndroidKeyStore.install()
        startKoin { modules(baseNavigationModule) }
        TokenStorage(ApplicationProvider.getApplicationContext()).token = "Bearer first-token"
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragment = MiniAppFragment().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    @Test
    fun miniAppOpensWithTokenAndAnswersItsScriptCalls() {
        idle()
        val web = findWebView(fragment.requireView())!!
        assertEquals("https://spa.bank.example/cards/?token=first-token", shadowOf(web).lastLoadedUrl)

        web.webViewClient.onPageFinished(web, "https://spa.bank.example/cards/?token=first-token")
        assertEquals(1, fragment.viewModel.pagesShown)
        val bridge = shadowOf(web).getJavascriptInterface("AndroidJsInterface") as BaseSpaFragment.AndroidJsInterface

        bridge.refreshToken()
        idle()
        assertEquals("document.dispatchEvent(new CustomEvent('refresh:success', { detail: \"fresh-token\" }))",
            shadowOf(web).lastEvaluatedJavascript)

        bridge.close()
        assertEquals(1, fragment.closed)
    }
}
