/*
 * Builds LogoutInteractor by hand, with Retrofit pointed at the test server and real device
 * storage. It then checks what revoke() leaves behind with and without a signed-in session: the
 * server's recorded revoke calls, the default SharedPreferences, the chat clear counter and the
 * keys left in MemoryKeyStore.
 */
package ru.calrerel.dbosme.authorization

import androidx.preference.PreferenceManager
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.calrerel.dbosme.auth.data.AuthorizationApi
import ru.calrerel.dbosme.authorization.domain.LogoutInteractor
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.data.MemoryKeyStore
import ru.calrerel.dbosme.data.NetworkTest

class LogoutInteractorTest : NetworkTest() {

    /**
     * Each call builds a new interactor. The DAOs come from Koin's MainDataBase, and the API uses
     * Gson with the coroutine call adapter.
     */
    private fun logout() = get<MainDataBase>().let { db ->
        LogoutInteractor(
            Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory()).build().create(AuthorizationApi::class.java),
            Decryptor(context), SecureRepository(context), PreferenceManager.getDefaultSharedPreferences(context),
            db.accountCacheDao, db.tariffOtherDao, db.tariffPackDao, Chat(), get(), Toggles()
        )
    }

    @Test
    fun logoutRevokesTheRefreshTokenAndWipesTheSession() = runBlocking {
        signIn()
        // Puts a value into the default preferences so the wipe has something to remove.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_pref_organization_id", "1").commit()

        assertTrue(logout().revoke())

        // refresh-1 is the refresh token stored by signIn, and it is sent as the refresh_token
        // form field.
        assertEquals("refresh-1", server.calls.single { it.path == "/api/revoke" }.form["refresh_token"])
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).all.isEmpty())
        assertEquals(1, chatCleared)
        assertFalse("refresh" in MemoryKeyStore.keys)
    }

    @Test
    fun withoutAStoredTokenOnlyTheDeviceIsWiped() = runBlocking {
        // Without signIn there is no token to revoke, yet revoke() still returns true and the chat
        // is cleared once.
        assertTrue(logout().revoke())
        assertTrue(server.calls.none { it.path == "/api/revoke" })
        assertEquals(1, chatCleared)
    }
}
