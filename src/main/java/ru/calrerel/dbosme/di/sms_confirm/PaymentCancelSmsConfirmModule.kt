/*
 * Registers Koin factory bindings for confirming a payment cancellation by SMS: the navigator, a
 * repository over MainAPI, and the view model. Each resolution creates a new instance, and the
 * view model receives a fresh repository from this module.
 */
package ru.calrerel.dbosme.di.sms_confirm

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.payment_cancel.PaymentCancelSmsNavigator
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.repository.IPaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.repository.PaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel.IPaymentCancelSmsNavigator
import ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel.PaymentCancelSmsViewModel

val paymentCancelSmsConfirmModule: Module = module {
    // The parameter is typed as the base Fragment, so any fragment can be passed in.
    factory<IPaymentCancelSmsNavigator> { (fragment: Fragment) ->
        PaymentCancelSmsNavigator(
            fragment = fragment
        )
    }
    factory<IPaymentCancelSmsRepository> {
        PaymentCancelSmsRepository(api = get<MainAPI>())
    }
    // Resolved by its concrete type, with the pre-sign data as its only parameter. The SHA
    // converter and organization storage are injected straight into the view model here.
    factory { (preSignData: PaymentCancelPreSignData) ->
        PaymentCancelSmsViewModel(
            preSignData = preSignData,
            repository = get<IPaymentCancelSmsRepository>(),
            organizationData = get<OrganizationStorage>(),
            shaConverter = get<IShaConverter>(),
            analyticsSender = get<IAnalyticsSender>(),
            resourceProvider = get<ResourceProvider>()
        )
    }
}
