/*
 * Runs AuthorizationFragment against the NetworkTest server. open() points the SSO host at that
 * server, loads the real authorization modules with silent analytics and antifraud, and attaches
 * the fragment. followAuthorizePage imitates the WebView: it fetches the authorize page, pulls the
 * redirect out of it and hands that redirect to the fragment's WebViewClient. The tests then wait
 * for tokens in storage, count token calls on the server, or check the error screen and its retry.
 */
package ru.calrerel.dbosme.auth

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.authorization.authorizationCallbackModule
import ru.calrerel.dbosme.di.authorization.authorizationModule
import ru.calrerel.dbosme.pincode.DeviceKeys
import ru.calrerel.dbosme.view.authorization.AuthorizationFragment

/** Login on the SSO page: the authorize address carries PKCE values, the redirect's code is exchanged for tokens. */
class AuthorizationFragmentTest : NetworkTest() {

    private fun open(): Pair<AuthorizationFragment, WebView> {
        DeviceKeys.install()
        // The property named by the SSO host is set to the test server's address; the page the
        // WebView is told to load is later fetched from that server.
        System.setProperty("sso.bank.example", server.url)
        loadKoinModules(listOf(authorizationModule, authorizationCallbackModule, module {
            single<IAnalyticsSender> { noAnalytics }
            single<IAntifraudContainer> { noAntifraud }
            // UserInfoStorage is backed by a DataStore file in the test context's files directory.
            single { UserInfoStorage(PreferenceDataStoreFactory.create { context.filesDir.resolve("user.preferences_pb") }) }
        }))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AuthorizationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Returns the fragment together with its WebView, found by the page id.
        return fragment to fragment.requireView().findViewById(ru.calrerel.dbosme.R.id.page)
    }

    /** What the WebView does with the authorize page: follows its redirect, which the app's client intercepts. */
    private fun followAuthorizePage(web: WebView, tamper: (String) -> String = { it }) {
        // Robolectric's WebView only records what it was asked to load, so the page body is
        // fetched with OkHttp from the last loaded URL.
        val page = OkHttpClient().newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute().body!!.string()
        // The group takes everything after url= up to the next double quote, so for url=X followed
        // by a quote it is X. tamper may change or capture it; the default returns it unchanged.
        val redirect = tamper(Regex("url=([^\"]+)").find(page)!!.groupValues[1])
        // Reported to the fragment's client as a main-frame GET redirect without a gesture, the
        // way a WebView reports following the page.
        shadowOf(web).webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(redirect)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    @Test
    fun loginExchangesTheCodeForTokensKeptEncrypted() {
        val (_, web) = open()
        val authorize = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("/api/authorize", authorize.path)
        assertEquals("S256", authorize.getQueryParameter("code_challenge_method"))
        assertEquals(86, authorize.getQueryParameter("code_challenge")!!.length)

        followAuthorizePage(web)

        // the callback stores the access token first and the encrypted refresh token after it, on a background thread
        idleUntil { SecureRepository(context).getEncryptData(SecureEntity.KEY_PREF_REFRESH_TOKEN) != null }
        // The access token is kept with the Bearer prefix in front of the value the server issued.
        assertTrue(TokenStorage(context).token!!.startsWith("Bearer e30."))
        val refresh = SecureRepository(context).getEncryptData(SecureEntity.KEY_PREF_REFRESH_TOKEN)!!
        // The stored entry carries alias, ciphertext and IV; decrypting it must give back the
        // refresh token the server issued.
        assertEquals("refresh-2", Decryptor(context).decryptData(refresh.alias, refresh.encrypted, refresh.ivBuffer))
        // The one token call must carry a non-empty PKCE verifier in its form body.
        assertTrue(server.calls.single { it.path == "/api/token" }.form["code_verifier"]!!.isNotEmpty())
    }

    @Test
    fun theRedirectPagesIconFromTheSameHostStartsNoSecondExchange() {
        val (_, web) = open()
        var redirect = ""
        // Here tamper only records the redirect and returns it unchanged.
        followAuthorizePage(web) { it.also { redirect = it } }
        shadowOf(web).webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
            // Same host as the redirect but with path /favicon.ico and no query, sent as a
            // sub-resource that is neither main frame nor redirect.
            override fun getUrl(): Uri = Uri.parse(redirect).buildUpon().path("/favicon.ico").clearQuery().build()
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        idleUntil { SecureRepository(context).getEncryptData(SecureEntity.KEY_PREF_REFRESH_TOKEN) != null }
        // Waiting for the refresh token first means the first exchange has finished, and the icon
        // request must not have added a second one.
        assertEquals(1, server.calls.count { it.path == "/api/token" })
    }

    @Test
    fun aRefusedCodeShowsTheErrorScreenAndRetryReloadsTheLoginPage() {
        val (fragment, web) = open()
        // Prefixes the code with x, turning code=abc into code=xabc, so the exchange sends a code
        // the server refuses.
        followAuthorizePage(web) { it.replace("code=", "code=x") }

        val error = fragment.requireView().findViewById<android.view.View>(ru.calrerel.dbosme.R.id.error)
        idleUntil { error.isVisible }
        // A refused code leaves no access token stored.
        assertTrue(TokenStorage(context).token.isNullOrEmpty())
        // Remembered so the reload after retry can be recognised by a different URL.
        val first = shadowOf(web).lastLoadedUrl
        fragment.requireView().findViewById<android.view.View>(ru.calrerel.dbosme.framework.R.id.retry).performClick()
        // a reload asks for the page again with a new state
        idleUntil { shadowOf(web).lastLoadedUrl != first && shadowOf(web).lastLoadedUrl.contains("/api/authorize") && !error.isVisible }
    }

}
