/*
 * Checks ActionAuthorizationCallback wired over real token, user-info and encrypted refresh-token
 * storage, with a test Android keystore installed for the encryption. A successful login response
 * goes to authorizationResult. The test then joins the jobs left on the app coroutine scope and
 * reads every store back. A refused response must throw BusinessDataException and leave the stored
 * token alone. TokenParser is also called directly on hand-built tokens.
 */
package ru.calrerel.dbosme.domain

import android.app.Application
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.analytics.ShadowYandexMetrica
import ru.calrerel.dbosme.auth.data.LoginResponse
import ru.calrerel.dbosme.auth.domain.AuthorizationCallback
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.security.TestAndroidKeyStore
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.di.coroutines_module.coroutinesModule
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.domain.authorization.ActionAuthorizationCallback
import ru.calrerel.dbosme.domain.authorization.TokenParser

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowYandexMetrica::class], instrumentedPackages = ["com.yandex.metrica"])
class TokenParserTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    // As di/authorization declares the callback, over the app scope and the preferences store.
    private val koin = startKoin {
        // Koin starts in a field initializer, so each test instance starts it afresh and tearDown
        // must stop it before the next test.
        androidContext(app)
        modules(coroutinesModule, datastorePreferencesModule, module {
            factory { UserInfoStorage(dataStore = get()) }
            factory<AuthorizationCallback> {
                ActionAuthorizationCallback(
                    tokenStorage = TokenStorage(context = get()),
                    userInfo = get(),
                    tokenParser = TokenParser(),
                    encryptor = Encryptor(context = get()),
                    refreshTokenRepository = SecureRepository(context = get()),
                    appScope = get(named("app.coroutine.scope")),
                )
            }
        })
    }.koin.also { TestAndroidKeyStore.install() }

    /**
     * Each field feeds one assert: user_id 1001, rbo_id 77, the first organisation's name, and the
     * full name joined first, middle, last as "Иван Иванович Петров".
     */
    private val payload = """{"user_id":"1001","user_data":{"rbo_id":"77","organizations":[{"name":"ООО Ромашка"}],""" +
        """"full_name":{"first_name":"Иван","middle_name":"Иванович","last_name":"Петров"}}}"""
    /**
     * The token is a fixed header plus the payload encoded URL-safe, without padding or line
     * breaks. With no signature segment, the payload is the last part.
     */
    private val accessToken = "eyJhbGciOiJSUzI1NiJ9." +
        Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun loginStoresTokenUserAndEncryptedRefreshToken() = runBlocking {
        koin.get<AuthorizationCallback>().authorizationResult(LoginResponse(accessToken, "Bearer", "rt-5f1c", null))
        // Part of the saving runs on the app scope. Joining each child job present at this point
        // lets the reads below see the finished writes.
        koin.get<CoroutineScope>(named("app.coroutine.scope")).coroutineContext.job.children.forEach { it.join() }

        // The token is stored as its type and the token itself, joined by a space.
        assertEquals("Bearer $accessToken", TokenStorage(app).token)
        val user = koin.get<UserInfoStorage>()
        assertEquals("Иван Иванович Петров", user.getUserInfo())
        assertEquals("ООО Ромашка", user.getOrganizationInfo())
        assertEquals(listOf("1001", "77"), listOf(user.getLoginInfoUserId(), user.getLoginInfoRboId()))
        // The metrics shadow records the profile id set at login, which is the payload's user_id.
        assertEquals("1001", ShadowYandexMetrica.profileId)
        // The refresh token is kept encrypted together with its key alias and IV. Decrypting with
        // those gives back rt-5f1c.
        val refresh = SecureRepository(app).getEncryptData(SecureEntity.KEY_PREF_REFRESH_TOKEN)!!
        assertEquals("rt-5f1c", Decryptor(app).decryptData(refresh.alias, refresh.encrypted, refresh.ivBuffer))
    }

    @Test
    fun refusedLoginKeepsOldTokenAndParserReadsLastPart() {
        TokenStorage(app).token = "Bearer old"
        // The refusal is thrown straight out of authorizationResult, not from a job on the app
        // scope, so assertThrows catches it.
        assertThrows(BusinessDataException::class.java) {
            koin.get<AuthorizationCallback>().authorizationResult(LoginResponse(null, null, null, "invalid_grant"))
        }
        assertEquals("Bearer old", TokenStorage(app).token)
        assertEquals(payload, TokenParser().parseToken(accessToken))
        // A single segment encoded with plain URL_SAFE keeps its padding and trailing line break,
        // and still decodes to its text.
        assertEquals("{}", TokenParser().parseToken(Base64.encodeToString("{}".toByteArray(), Base64.URL_SAFE)))
    }
}
