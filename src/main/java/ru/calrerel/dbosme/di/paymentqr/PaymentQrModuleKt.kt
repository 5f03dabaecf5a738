/*
 * Registers the QR payment feature with Koin as factories: one navigator for the payment fragment,
 * one for the error result fragment, and the QR payment view model. Each navigator wraps the
 * fragment the caller passes at resolution time.
 */
package ru.calrerel.dbosme.di.paymentqr

import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.navigation.payment_qr.QrErrorResultNavigator
import ru.calrerel.dbosme.navigation.payment_qr.QrPaymentNavigator
import ru.calrerel.dbosme.paymentqr.navigation.IQrErrorResultNavigator
import ru.calrerel.dbosme.paymentqr.navigation.IQrPaymentNavigator
import ru.calrerel.dbosme.paymentqr.presentation.QrErrorResultFragment
import ru.calrerel.dbosme.paymentqr.presentation.QrPaymentFragment
import ru.calrerel.dbosme.paymentqr.presentation.QrPaymentModelParser
import ru.calrerel.dbosme.paymentqr.presentation.QrPaymentViewModel

val paymentQrModule = module {
    factory<IQrPaymentNavigator> { (fragment: QrPaymentFragment) ->
        QrPaymentNavigator(fragment)
    }
    // As above, the caller must supply a QrErrorResultFragment as a resolution parameter.
    factory<IQrErrorResultNavigator> { (fragment: QrErrorResultFragment) ->
        QrErrorResultNavigator(fragment)
    }
    factory {
        // Each view model gets its own new QrPaymentModelParser; only the analytics sender is
        // resolved from the container.
        QrPaymentViewModel(QrPaymentModelParser(), get<IAnalyticsSender>())
    }
}
