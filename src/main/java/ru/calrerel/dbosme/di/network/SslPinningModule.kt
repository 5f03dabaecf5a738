/*
 * Provides three Koin factories for CertificatePinnerBuilder that differ only in which SslPinsRes
 * sets they pass. The default factory picks UMP and SSO based on feature toggles. The two
 * qualified factories force all entries or none. Because these are factories, each get builds a
 * new builder, so the default one reads the toggles at that moment.
 */
package ru.calrerel.dbosme.di.network

import android.content.Context
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.network.CertificatePinnerBuilder
import ru.calrerel.dbosme.network.model.SslPinsRes

const val NETWORK_FORCE_ENABLE_SSL_PINNING = "network.ssl_pinning.force_enable"
const val NETWORK_FORCE_DISABLE_SSL_PINNING = "network.ssl_pinning.force_disable"

val sslPinningModule = module {
    factory<CertificatePinnerBuilder> {
        val sslPinsResList = mutableListOf<SslPinsRes>()

        val toggleManager = get<IFeatureToggleManager>()

        // Each toggle is checked on its own. With both off, the list stays empty, the same input
        // the force-disable variant gets.
        if (toggleManager.isFeatureEnabled("android_ump_ssl_pinning")) {
            sslPinsResList.add(SslPinsRes.UMP)
        }

        if (toggleManager.isFeatureEnabled("android_sso_ssl_pinning")) {
            sslPinsResList.add(SslPinsRes.SSO)
        }

        CertificatePinnerBuilder(
            context = get<Context>(),
            sslPinsResources = sslPinsResList
        )
    }

    factory<CertificatePinnerBuilder>(
        qualifier = named(NETWORK_FORCE_ENABLE_SSL_PINNING)
    ) {
        CertificatePinnerBuilder(
            context = get<Context>(),
            sslPinsResources = SslPinsRes.entries
        )
    }

    factory<CertificatePinnerBuilder>(
        qualifier = named(NETWORK_FORCE_DISABLE_SSL_PINNING)
    ) {
        CertificatePinnerBuilder(
            context = get<Context>(),
            sslPinsResources = emptyList()
        )
    }
}
