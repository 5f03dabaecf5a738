/*
 * Wires the "more" section into Koin: the two navigator factories each wrap the fragment passed in
 * as a parameter, and the MoreViewModel factory assembles its dependency graph by hand before
 * handing it to MoreViewModelFactory. Some dependencies come from the container with get(), while
 * others are built inline on each resolution, so those inline objects are not shared with other
 * modules.
 */
package ru.calrerel.dbosme.di.more

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.koin.dsl.module
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheLiveInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.more.navigation.IAboutNavigator
import ru.calrerel.dbosme.more.navigation.IMoreNavigator
import ru.calrerel.dbosme.more.presentation.AboutFragment
import ru.calrerel.dbosme.more.presentation.MoreFragment
import ru.calrerel.dbosme.more.presentation.MoreViewModel
import ru.calrerel.dbosme.navigation.more.AboutNavigator
import ru.calrerel.dbosme.navigation.more.MoreNavigator
import ru.calrerel.dbosme.organizations.domain.OrganizationsInteractor
import ru.calrerel.dbosme.tariff.data.TariffNetworkRepository
import ru.calrerel.dbosme.tariff.domain.TariffMyInteractor
import ru.calrerel.dbosme.tariff.presentation.my.TariffUiMapper

val moreModule = module(createdAtStart = false) {

    // Callers must pass the MoreFragment as a parameter at injection time, because the
    // destructuring lambda reads it from the parameters.
    factory<IMoreNavigator> { (fragment: MoreFragment) ->
        MoreNavigator(fragment)
    }

    factory<IAboutNavigator> { (fragment: AboutFragment) ->
        AboutNavigator(fragment)
    }

    // Needs a FragmentActivity parameter, because the view model is scoped to that activity's
    // ViewModelStore rather than to the fragment.
    factory { (activity: FragmentActivity) ->
        val database: MainDataBase = get()
        val api: MainAPI = get()
        val userInfoStorage: UserInfoStorage = get()
        // One OrganizationStorage instance is built here and passed to the organizations
        // interactor, the tariff repository and the factory, so within one resolution all three
        // see the same instance.
        val organizationStorage = OrganizationStorage(get<Context>())
        val organizationsInteractor = OrganizationsInteractor(api, organizationStorage)
        val accountsInteractor: IAccountsInteractor = get()
        val interactorAccount = AccountCacheLiveInteractor(database.accountCacheDao)
        // The cast needs the IChat binding to also implement IChatClearer; if it does not,
        // resolution throws ClassCastException.
        val chatCleaner = get<IChat>() as IChatClearer
        val tariffRepository = TariffNetworkRepository(api, organizationStorage, get<IFeatureToggleManager>())
        val tariffInteractor = TariffMyInteractor(tariffRepository)
        val tariffMapper = TariffUiMapper(get<Context>())
        val factory = MoreViewModelFactory(
            organizationsInteractor, accountsInteractor, organizationStorage, userInfoStorage,
            interactorAccount, tariffInteractor, tariffMapper,get<IAnalyticsSender>(), chatCleaner, get<VersionProvider>()
        )
        // ViewModelProvider returns the MoreViewModel already stored for this activity if there is
        // one. In that case the factory and the objects built above are discarded, so the view
        // model keeps its first dependencies.
        ViewModelProvider(
            activity,
            factory
        )[MoreViewModel::class.java]
    }
}
