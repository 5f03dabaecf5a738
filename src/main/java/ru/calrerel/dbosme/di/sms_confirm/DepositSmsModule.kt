/*
 * Registers Koin factory bindings for the deposit SMS-confirmation flow: navigators for the SMS
 * and result screens, the SMS interactor and the SMS view model. Each binding is a factory, so
 * every resolution builds a fresh instance. The view model takes its interactor from this same
 * module, and the interactor in turn draws MainAPI and IShaConverter from elsewhere in the graph.
 */
package ru.calrerel.dbosme.di.sms_confirm

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.calrerel.dbosme.depositcreate.presentation.result.DepositResultFragment
import ru.calrerel.dbosme.depositcreate.presentation.result.IDepositResultNavigator
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.navigation.deposit_create.DepositResultNavigator
import ru.calrerel.dbosme.navigation.deposit_create.DepositSmsNavigator
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.DepositCreatePreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.IDepositSmsInteractor
import ru.calrerel.dbosme.smsconfirm.domain.DepositSmsInteractor
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.DepositSmsFragment
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.DepositSmsViewModel
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.IDepositSmsNavigator

val depositSmsModule: Module = module {
    // The fragment must be supplied as a resolution parameter, and the navigator is tied to that
    // fragment instance.
    factory<IDepositSmsNavigator> { (fragment: DepositSmsFragment) ->
        DepositSmsNavigator(fragment)
    }

    factory<IDepositSmsInteractor> {
        DepositSmsInteractor(
            mainApi = get<MainAPI>(),
            shaConverter = get<IShaConverter>()
        )
    }

    // Registered under its concrete type. Callers must pass the pre-sign data and then the
    // optional incoming reaction, in that order. A null reaction is forwarded unchanged.
    factory { (preSignData: DepositCreatePreSignData, reactionEntity: ReactionIncomingEntity?) ->
        DepositSmsViewModel(
            preSignData = preSignData,
            interactor = get<IDepositSmsInteractor>(),
            resourceProvider = get<ResourceProvider>(),
            reactionInteractor = get<IReactionInteractor>(),
            incomingReaction = reactionEntity,
            analyticsSender = get<IAnalyticsSender>()
        )
    }

    factory<IDepositResultNavigator> { (fragment: DepositResultFragment) ->
        DepositResultNavigator(fragment)
    }
}
