/*
 * Registers Koin factories for the documents screen. One factory builds the screen's navigator
 * around the requesting fragment. The other assembles a DocumentsViewModel together with the
 * interactors it uses. That factory resolves one MainAPI and one AccountCacheDao up front and
 * hands them to the interactors it builds inline, while shared helpers come from the container.
 * Callers supply the runtime values as Koin parameters, and their order matters.
 */
package ru.calrerel.dbosme.di.document

import org.koin.dsl.module
import ru.calrerel.dbosme.accounts.data.OperationMapper
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.documents.domain.ComissionInteractor
import ru.calrerel.dbosme.documents.domain.DocumentHistoryInteractor
import ru.calrerel.dbosme.documents.domain.PreparedDocumentInteractor
import ru.calrerel.dbosme.documents.domain.RepeatPaymentInteractor
import ru.calrerel.dbosme.documents.navigation.IDocumentsNavigator
import ru.calrerel.dbosme.documents.presentation.DocumentsFragment
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel
import ru.calrerel.dbosme.navigation.documents.DocumentsNavigator

/**
 * Page sizes for the document history interactor; the needFilterAccounts flag picks which one is
 * used.
 */
private const val DEFAULT_DOCUMENTS_LIMIT = 20
private const val PREPARED_DOCUMENTS_LIMIT = 100

val documentModule = module {
    // Each request yields a new navigator, and the fragment must be passed as the first parameter.
    factory<IDocumentsNavigator> { (documentsFragment: DocumentsFragment) ->
        DocumentsNavigator(documentsFragment)
    }
    // Parameters are destructured by position, so callers must pass accounts, needFilterAccounts
    // and isFavorTransfer in this order, even though the constructor below takes the first two the
    // other way round.
    factory<DocumentsViewModel> { (
        accounts: ArrayList<String>,
        needFilterAccounts: Boolean,
        isFavorTransfer: String,
    ) ->
        val database: AccountCacheDao = get<MainDataBase>().accountCacheDao
        val api = get<MainAPI>()
        DocumentsViewModel(
            needFilterAccounts,
            accounts,
            isFavorTransfer,
            accountCacheHelper = get(),
            analyticsSender = get(),
            clockDocExchange = get(),
            comissionInteractor = ComissionInteractor(
                api = api,
                organizationStorage = OrganizationStorage(get()),
            ),
            documentsHistoryInteractor = DocumentHistoryInteractor(
                api = api,
                organizationStorage = get(),
                accounts,
                documentsLimit = if (needFilterAccounts) {
                    // For example, needFilterAccounts = true gives a history limit of 100, while
                    // false gives 20.
                    PREPARED_DOCUMENTS_LIMIT
                } else DEFAULT_DOCUMENTS_LIMIT,
                featureToggleManager = get(),
            ),
            onboardingHelper = get(),
            operationMapper = OperationMapper(get()),
            organizationStorage = get(),
            preparedDocumentInteractor = PreparedDocumentInteractor(
                api = api,
                organizationStorage = get(),
                accountCacheHelper = get(),
                featureToggleManager = get(),
            ),
            resourceProvider = get(),
            repeatPaymentInteractor = RepeatPaymentInteractor(
                api = api,
                accountCacheDao = database,
                accountCacheHelper = get(),
                organizationStorage = get(),
                featureToggleManager = get(),
            ),
            toggleManager = get(),
        )
    }
}
