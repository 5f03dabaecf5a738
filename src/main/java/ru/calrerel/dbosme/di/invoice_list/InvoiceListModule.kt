/*
 * Registers with Koin how to build the invoice list screen's navigator and view model. The
 * navigator is bound to the fragment handed in at lookup. The view model receives a call chain
 * built inline: the network API and a details mapper feed a repository, the repository feeds an
 * interactor, and the interactor sits beside account-cache, clock and analytics services taken
 * from the graph. The caller also supplies an optional starting request id and list.
 */
package ru.calrerel.dbosme.di.invoice_list

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.invoice.api.navigation.IInvoiceListNavigator
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.invoice.data.list.InvoiceDetailsMapperImpl
import ru.calrerel.dbosme.invoice.data.list.InvoiceListRepositoryImpl
import ru.calrerel.dbosme.invoice.domain.list.InvoiceListInteractor
import ru.calrerel.dbosme.invoice.presentation.list.InvoiceListFragment
import ru.calrerel.dbosme.invoice.presentation.list.InvoiceListViewModel
import ru.calrerel.dbosme.invoice.presentation.list.InvoiceMapper
import ru.calrerel.dbosme.navigation.invoice_list.InvoiceListNavigator
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

/**
 * The untyped get() calls for the analytics sender and onboarding helper take their types from the
 * constructor parameters, so each type needs its own binding elsewhere in the graph.
 */
val invoiceListModule = module {
    // As a factory, each lookup returns a new navigator for the fragment passed as a parameter. A
    // lookup without that parameter fails.
    factory<IInvoiceListNavigator> { (fragment: InvoiceListFragment)-> InvoiceListNavigator(fragment) }

    // Parameters are destructured by position, so callers must pass the nullable request id first
    // and the nullable Pair second. Only the graph-bound services are resolved from Koin; the interactor,
    // repository, mappers and OrganizationStorage are built fresh for each ViewModel.
    viewModel<InvoiceListViewModel> { (requestId: String?, invoiceList: Pair<List<InvoiceDetails>, Long>?)->
        InvoiceListViewModel(
            interactor = InvoiceListInteractor(
                repository = InvoiceListRepositoryImpl(
                    api = get<MainAPI>(),
                    mapper = InvoiceDetailsMapperImpl(),
                    organizationStorage = OrganizationStorage(context = get<Context>())
                )
            ),
            accountCacheHelper = get<AccountCacheHelper>(),
            clockDocExchange = get<ClockDocExchange>(),
            mapper = InvoiceMapper(
                context = get<Context>()
            ),
            initialRequestId = requestId,
            initialList = invoiceList,
            analyticsSender = get(),
            onboardingHelper = get()
        )
    }
}
