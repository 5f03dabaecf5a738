package ru.calrerel.dbosme.spa

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.security.TestAndroidKeyStore
import ru.calrerel.dbosme.core.service.ServiceApi
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel.SPAError
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel.SPAEvent

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class BaseSpaViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>().also { TestAndroidKeyStore.install() }
    private var serviceUp = true
    private val exchanges = mutableListOf<Map<String, String>>()

    /** A mini app screen as the card top-up screen builds it: token and company in the URL. */
    private inner class CardTopUpViewModel : BaseSpaViewModel() {
        override val spaUrl = "https://spa.bank.example/refill"
        override val tokenStorage = TokenStorage(app)
        override val decoder = Decryptor(app)
        override val refreshTokenRepository: ISecureRepository = SecureRepository(app)
        override val urlParams: Parcelable = Bundle()
        override val serviceInteractor = ServiceInteractor(object : ServiceApi {
            override suspend fun check(clientSystemId: String, orgId: String): BusinessModel =
                if (serviceUp) BusinessModel() else throw UnknownHostException("api.bank.example")
        }, OrganizationStorage(app))
        override val authInteractor = object : IAuthorizationInteractor {
            override suspend fun tokenExchange(params: Map<String, String>) {
                exchanges += params
                tokenStorage.token = "Bearer new-access"
            }
        }

        override fun createUrl() = "$spaUrl/?token=$webToken&isWebView=true"
        override fun onPageShown() = Unit
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun miniAppGetsTokenInUrlAndFreshTokenOnRequest() {
        TokenStorage(app).token = "Bearer old-access"
        Encryptor(app).encryptData("refresh", "rt-77").let {
            SecureRepository(app).saveEncryptData(SecureEntity.KEY_PREF_REFRESH_TOKEN, SecureEntity(it.encrypt, it.encryptCipher, "refresh"))
        }
        val model = CardTopUpViewModel()
        val events = mutableListOf<SPAEvent>()
        model.event.observeForever { events += it }

        model.initUrl()
        idle()
        assertEquals("https://spa.bank.example/refill/?token=old-access&isWebView=true", model.state.spaUrlWithParams)

        model.handleRefreshTokenEvent()
        model.handleRefreshTokenEvent()
        idle()
        assertEquals(listOf(mapOf("grant_type" to "refresh_token", "refresh_token" to "rt-77", "scope" to "all")), exchanges)
        assertEquals("new-access", (events.single() as SPAEvent.UpdateToken).token)
    }

    @Test
    fun failedStartShowsErrorRetriesAndCloseLeavesScreen() {
        serviceUp = false
        val model = CardTopUpViewModel()
        val events = mutableListOf<SPAEvent>()
        model.event.observeForever { events += it }

        model.initUrl()
        idle()
        assertTrue(model.state.error is SPAError.InitUrlError)
        assertNull(model.state.spaUrlWithParams)

        serviceUp = true
        model.onRetry()
        idle()
        assertNull(model.state.error)
        assertEquals(false, model.state.isPageLoading)

        serviceUp = false
        model.initUrl()
        idle()
        model.onCloseError()
        assertEquals(listOf<SPAEvent>(SPAEvent.NavigateBack), events)
    }
}
