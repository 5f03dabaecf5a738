/*
 * Registers the accounts feature's Koin definitions: interactors, mappers, navigators, an
 * account-sheet launcher and three view models. Most entries are factories, so each lookup builds
 * a new object, while the sheet launcher is one shared instance. The view model entries build
 * their own statement repository, news interactor and statement interactor from the main API,
 * feature toggles and filter repository instead of resolving them from the graph. Two of the view
 * models are obtained through ViewModelProvider, so they are scoped to the calling activity and
 * take runtime arguments that the caller passes as Koin parameters.
 */
package ru.calrerel.dbosme.di.accounts

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.koin.dsl.module
import ru.calrerel.dbosme.accounts.api.data.AccountsApi
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.data.AccountMapper
import ru.calrerel.dbosme.accounts.data.AccountsRepository
import ru.calrerel.dbosme.accounts.data.NewsRepository
import ru.calrerel.dbosme.accounts.data.OperationMapper
import ru.calrerel.dbosme.accounts.data.StatementRepository
import ru.calrerel.dbosme.accounts.domain.AccountEntityMapper
import ru.calrerel.dbosme.accounts.domain.AccountStatementInteractor
import ru.calrerel.dbosme.accounts.domain.AccountsStoreInteractor
import ru.calrerel.dbosme.accounts.domain.NewsInteractor
import ru.calrerel.dbosme.accounts.domain.NewsRequestFactory
import ru.calrerel.dbosme.accounts.navigation.IAccountsNavigator
import ru.calrerel.dbosme.accounts.navigation.IDepositOperationsNavigator
import ru.calrerel.dbosme.accounts.navigation.SelectAccountSheetLauncher
import ru.calrerel.dbosme.accounts.viewmodel.AccountsCompositeViewModel
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsViewModel
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheInteractor
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.deposits.DepositsViewModel
import ru.calrerel.dbosme.documents.domain.RepeatPaymentInteractor
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.filtration.api.FilterRepository
import ru.calrerel.dbosme.navigation.accounts.AccountsNavigator
import ru.calrerel.dbosme.navigation.accounts.DepositOperationsNavigator
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.template.api.data.TemplateEditRequestMapper

val accountsModule = module {

    factory<IAccountsInteractor> {
        // The cast needs the registered MainAPI object to also implement AccountsApi; if it does
        // not, resolving IAccountsInteractor throws ClassCastException.
        val accountsAPI = get<MainAPI>() as AccountsApi
        // The repository is created inline on each resolution, so no two interactors share it.
        val accountsRepository = AccountsRepository(accountsAPI, "1.49.0", get<IFeatureToggleManager>())
        // The database goes in twice, once as its account cache DAO and once as the whole database
        // object.
        AccountsStoreInteractor(
            get<OrganizationStorage>(), get<MainDataBase>().accountCacheDao,
            get<AccountEntityMapper>(), accountsRepository, get<MainDataBase>()
        )
    }

    // Because this is a single, every consumer gets the same launcher instance for the life of the
    // Koin container.
    single<SelectAccountSheetLauncherApi> {
        SelectAccountSheetLauncher()
    }

    factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
    // Callers must supply the Context through parametersOf, because these two navigators take no
    // Context from the graph.
    factory<IAccountsNavigator> { (appContext: Context) -> AccountsNavigator(appContext) }
    factory<IDepositOperationsNavigator> { (appContext: Context) -> DepositOperationsNavigator(appContext) }
    factory<AccountMapper> { AccountMapper() }
    factory<IAccountCacheInteractor> { AccountCacheInteractor(get<MainDataBase>().accountCacheDao) }
    factory<AccountsCompositeViewModel> {
        val accountsAPI = get<MainAPI>()
        // The organization id is read once, when the view model is resolved, from a storage built
        // here from the Context. The view model itself receives the OrganizationStorage from the
        // graph.
        val organizationStorage = OrganizationStorage(get<Context>())
        val statementRepository =
            StatementRepository(accountsAPI, organizationStorage.organizationId, get<IFeatureToggleManager>())
        val newsInteractor = NewsInteractor(
            NewsRequestFactory(), NewsRepository(accountsAPI)
        )
        AccountsCompositeViewModel(
            get<IAccountsInteractor>(),
            AccountStatementInteractor(
                get<FilterRepository>(), get<Context>(),
                statementRepository, newsInteractor
            ),
            get<AccountMapper>(), get<IPollManager>(), get<IAnalyticsSender>(),
            get<IFeatureToggleManager>(), get<OrganizationStorage>(), get<IOnboardingHelper>()
        )
    }

    // The activity must be passed as a parameter. It is the ViewModelStoreOwner that the view
    // model is scoped to.
    factory<AccountOperationsViewModel> { (parent: FragmentActivity) ->
        val accountsAPI = get<MainAPI>()

        val organizationStorage = OrganizationStorage(get<Context>())
        val statementRepository = StatementRepository(
            accountsAPI, organizationStorage.organizationId,
            get<IFeatureToggleManager>()
        )
        val newsInteractor = NewsInteractor(
            NewsRequestFactory(), NewsRepository(accountsAPI)
        )
        // This factory is built on every resolution, but ViewModelProvider calls it only when the
        // activity does not yet hold an AccountOperationsViewModel. Otherwise the existing
        // instance is returned and these dependencies are dropped.
        val viewModelFactory = AccountOperationsViewModelFactory(
            AccountStatementInteractor(
                get<FilterRepository>(), get<Context>(),
                statementRepository, newsInteractor
            ),
            OperationMapper(get<Context>()), TemplateEditRequestMapper(),
            RepeatPaymentInteractor(
                accountsAPI, get<MainDataBase>().accountCacheDao,
                get<AccountCacheHelper>(), get<OrganizationStorage>(),
                get<IFeatureToggleManager>()
            ),
            get<OrganizationStorage>(), get<IAnalyticsSender>()
        )
        ViewModelProvider(parent, viewModelFactory).get(AccountOperationsViewModel::class.java)
    }
    factory<AccountEntityMapper> { AccountEntityMapper() }
    // Parameters are destructured by position, so callers must pass the activity, the account
    // list, the account string and the minimum balance in this order.
    factory<DepositsViewModel> { (parent: FragmentActivity, accountsList: List<ClientAccount>, account: String, minBalance: Long) ->
        val accountsAPI = get<MainAPI>()
        // Unlike the entries above, this storage comes from the graph instead of being built from
        // the Context.
        val organizationStorage = get<OrganizationStorage>()
        val statementRepository =
            StatementRepository(accountsAPI, organizationStorage.organizationId, get<IFeatureToggleManager>())
        val newsInteractor = NewsInteractor(
            NewsRequestFactory(), NewsRepository(accountsAPI)
        )
        val viewModelFactory = DepositsViewModelFactory(
            AccountStatementInteractor(
                get<FilterRepository>(), get<Context>(),
                statementRepository, newsInteractor
            ),
            get<AccountMapper>(), get<IPollManager>(), get<IAnalyticsSender>(),
            organizationStorage, get<IDepositInteractor>(),
            accountsList, account, minBalance, get<IOnboardingHelper>()
        )
        // Constructor arguments only reach a newly created view model. When the activity already
        // holds one, the factory is skipped, and updateInitialData is what pushes the current
        // minBalance, list and account into the reused instance.
        ViewModelProvider(parent, viewModelFactory).get(DepositsViewModel::class.java).apply {
            updateInitialData(minBalance, accountsList, account)
        }
    }

}
