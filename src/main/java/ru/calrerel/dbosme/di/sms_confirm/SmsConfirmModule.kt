/*
 * Registers Koin factories for the SMS confirmation screen: a view model built around
 * caller-supplied sign data, and a navigator bound to the calling fragment. Both are factories, so
 * each resolution creates new instances.
 */
package ru.calrerel.dbosme.di.sms_confirm

import androidx.fragment.app.Fragment
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.domain.SmsConfirmInteractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.ISmsConfirmNavigator
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmViewModel

val smsConfirmModule = module {
    // Callers must pass the SignData as a parameter when resolving. The interactor is built here
    // from the API and organization storage rather than looked up, so each view model gets its
    // own.
    factory { (data: SignData) ->
        SmsConfirmViewModel(
            data,
            SmsConfirmInteractor(get<MainAPI>(), get<OrganizationStorage>()),
            get<ResourceProvider>(),
            get<IFeatureToggleManager>(),
            get<IAnalyticsSender>()
        )
    }

    // The fragment parameter is required, since the navigator reads its context when it is
    // constructed.
    factory<ISmsConfirmNavigator> { (smsConfirmFragment: Fragment) ->
        SmsConfirmNavigator(smsConfirmFragment)
    }
}
