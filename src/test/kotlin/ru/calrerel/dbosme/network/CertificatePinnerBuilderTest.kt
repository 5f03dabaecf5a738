/*
 * Builds the base OkHttp client from Koin with an optional pinner and compares the set of pinned
 * host patterns with the toggles switched on through NetworkTest. The default pinner follows the
 * toggles, and the two named forced pinners ignore them.
 */
package ru.calrerel.dbosme.network

import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.NETWORK_BASE_CLIENT_BUILDER
import ru.calrerel.dbosme.di.network.NETWORK_FORCE_DISABLE_SSL_PINNING
import ru.calrerel.dbosme.di.network.NETWORK_FORCE_ENABLE_SSL_PINNING

class CertificatePinnerBuilderTest : NetworkTest() {

    /**
     * A null pinner is passed through unchanged as the Koin parameter. Mapping the pins to their
     * patterns as a set collapses several pins for one host into one entry.
     */
    private fun pinnedHosts(pinner: CertificatePinnerBuilder? = null) =
        get<OkHttpClient.Builder>(named(NETWORK_BASE_CLIENT_BUILDER)) { parametersOf(pinner) }
            .build().certificatePinner.pins.map { it.pattern }.toSet()

    @Test
    fun `bank and sso connections are pinned when the toggles say so`() {
        toggles += "android_ump_ssl_pinning"
        assertEquals(setOf("api.bank.example", "api.payments.example"), pinnedHosts())

        toggles += "android_sso_ssl_pinning"
        assertEquals(setOf("api.bank.example", "api.payments.example", "sso.bank.example"), pinnedHosts())
    }

    @Test
    fun `no toggles pin nothing, forced pinners ignore the toggles`() {
        assertEquals(emptySet<String>(), pinnedHosts())
        // The forced-enable pinner pins all three hosts even with no toggle on.
        assertEquals(3, pinnedHosts(get(named(NETWORK_FORCE_ENABLE_SSL_PINNING))).size)

        toggles += "android_ump_ssl_pinning"
        // The forced-disable pinner pins nothing even though the toggle is on.
        assertEquals(emptySet<String>(), pinnedHosts(get(named(NETWORK_FORCE_DISABLE_SSL_PINNING))))
    }
}
