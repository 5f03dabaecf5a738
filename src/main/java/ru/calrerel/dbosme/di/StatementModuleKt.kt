/*
 * Declares the Koin module for the account statement screen. The navigator factory wraps the
 * fragment the caller passes in. The view model factory takes five runtime parameters and builds a
 * new StatementInteractor from the container's MainAPI and OrganizationStorage. It then resolves
 * the download and poll dependencies and passes everything to StatementViewModel.
 */
@file:JvmName("StatementModuleKt")

package ru.calrerel.dbosme.di

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.navigation.statement.StatementNavigator
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.statement.domain.StatementInteractor
import ru.calrerel.dbosme.statement.navigation.IStatementNavigator
import ru.calrerel.dbosme.statement.presentation.StatementFragment
import ru.calrerel.dbosme.statement.presentation.StatementViewModel

val statementModule: Module = module {
    factory<IStatementNavigator> { (fragment: StatementFragment) ->
        StatementNavigator(fragment)
    }

    // Koin destructures these parameters by position, so callers must pass accountNumber,
    // isDeposit, isClosed, isCurrency and accountTypeCode in this order. The constructor below
    // takes isClosed before isDeposit, so the two lists differ.
    factory { (accountNumber: String, isDeposit: Boolean, isClosed: Boolean, isCurrency: Boolean,
                  accountTypeCode: AccountTypeCode) ->
        val statementInteractor = StatementInteractor(get<MainAPI>(), get<OrganizationStorage>())
        // The download interactor's own definition receives false as its parameter.
        val downloadInteractor = get<IDownloadFileInteractor> { parametersOf(false) }
        val pollManager = get<IPollManager>()
        StatementViewModel(
            isClosed,
            isDeposit,
            isCurrency,
            accountTypeCode,
            accountNumber,
            get<IAnalyticsSender>(),
            statementInteractor,
            downloadInteractor,
            pollManager
        )
    }
}
