/*
 * Wires the corporate cashback feature into Koin: navigators, repository, interactor and the two
 * view models. Every entry is a factory, so each resolution builds a fresh instance and nothing
 * here is shared. Data flows from MainAPI and OrganizationStorage into the repository, then
 * through the interactor into CorpCashbackViewModel. CorpCashbackSmsViewModel uses the repository
 * directly, without the interactor. Entries that take parameters need them supplied at resolution,
 * in the order they are declared.
 */
package ru.calrerel.dbosme.di.corpcashback

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.corpcashback.api.domain.ICorpCashbackInteractor
import ru.calrerel.dbosme.corpcashback.api.domain.ICorpCashbackRepository
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignData
import ru.calrerel.dbosme.corpcashback.data.CorpCashbackRepository
import ru.calrerel.dbosme.corpcashback.domain.CorpCashbackInteractor
import ru.calrerel.dbosme.corpcashback.navigation.ICorpCashbackNavigator
import ru.calrerel.dbosme.corpcashback.navigation.ICorpCashbackSmsNavigator
import ru.calrerel.dbosme.corpcashback.presentation.CashBackUiMapper
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackFragment
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackSmsViewModel
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackViewModel
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.utils.GlideLoader
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.corp_cashback.CorpCashbackNavigator
import ru.calrerel.dbosme.navigation.corpcashback.CorpCashbackSmsNavigator
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

val corpcashbackModule: Module = module {
    // The first parameter must be a CorpCashbackFragment, unlike the SMS navigator below, which
    // accepts any Fragment.
    factory<ICorpCashbackNavigator> { (fragment: CorpCashbackFragment) ->
        CorpCashbackNavigator(fragment)
    }

    // Because this is a factory, the interactor and the SMS view model each resolve their own
    // repository instance, so repository state never carries between them.
    factory<ICorpCashbackRepository> {
        CorpCashbackRepository(get<MainAPI>(), get<OrganizationStorage>())
    }

    // Only the repository is injected, so the interactor reaches the backend through that
    // repository alone.
    factory<ICorpCashbackInteractor> {
        CorpCashbackInteractor(get<ICorpCashbackRepository>())
    }

    // Callers must pass status then reaction, in that order. The reaction may be null. The mapper is built
    // here rather than resolved, so each view model gets its own mapper bound to its status.
    factory<CorpCashbackViewModel> { (userStatus: CashBackStatus, reaction: ReactionIncomingEntity?) ->
        CorpCashbackViewModel(
            interactor = get<ICorpCashbackInteractor>(),
            mapper = CashBackUiMapper(userStatus),
            glideLoader = get<GlideLoader>(),
            analyticsSender = get<IAnalyticsSender>(),
            incomingReaction = reaction
        )
    }

    // The caller supplies the fragment through parameters; the navigator is bound to that
    // fragment.
    factory<ICorpCashbackSmsNavigator> { (fragment: Fragment) ->
        CorpCashbackSmsNavigator(fragment)
    }

    // Callers pass the pre-sign data and then a nullable reaction. The reaction goes in
    // positionally as the final constructor argument, after the named ones.
    factory<CorpCashbackSmsViewModel> { (data: CorpCashbackPreSignData, reaction: ReactionIncomingEntity?) ->
        CorpCashbackSmsViewModel(
            preSignData = data,
            repository = get<ICorpCashbackRepository>(),
            sha512Converter = get<IShaConverter>(),
            organizationStorage = get<OrganizationStorage>(),
            analyticsSender = get<IAnalyticsSender>(),
            resourceProvider = get<ResourceProvider>(),
            reactionInteractor = get<IReactionInteractor>(),
            reaction
        )
    }
}
