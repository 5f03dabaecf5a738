/*
 * Registers Koin factories for the documents menu: a navigator built around its fragment, and a
 * DocumentsMenuViewModel obtained through ViewModelProvider with DocumentsMenuViewModelFactory.
 * The view model is scoped to the FragmentActivity passed as a parameter. Its repository and
 * interactors are assembled on every request, but they are only used when that activity has no
 * such view model yet.
 */
package ru.calrerel.dbosme.di.document

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.documentsmenu.domain.EventCountInteractor
import ru.calrerel.dbosme.documentsmenu.navigation.IDocumentsMenuNavigator
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentMenuFragment
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentsMenuViewModel
import ru.calrerel.dbosme.invoice.data.list.InvoiceDetailsMapperImpl
import ru.calrerel.dbosme.invoice.data.list.InvoiceListRepositoryImpl
import ru.calrerel.dbosme.invoice.domain.list.InvoiceListInteractor
import ru.calrerel.dbosme.navigation.documents_menu.DocumentsMenuNavigator

val documentsViewModel = module {
    factory<IDocumentsMenuNavigator> { (f: DocumentMenuFragment) ->
        DocumentsMenuNavigator(f)
    }
    factory<DocumentsMenuViewModel> { (fr: FragmentActivity) ->
        val detailsMapper = InvoiceDetailsMapperImpl()
        val api = get<MainAPI>()
        val invoiceListRepository = InvoiceListRepositoryImpl(
            api = api,
            mapper = detailsMapper,
            organizationStorage = OrganizationStorage(get()),
        )
        // ViewModelProvider calls the factory only if the activity's store lacks a
        // DocumentsMenuViewModel. Otherwise it returns the existing instance, and the dependencies
        // built above are dropped.
        ViewModelProvider(
            fr,
            DocumentsMenuViewModelFactory(
                eventCountInteractor = EventCountInteractor(
                    api = api,
                    organizationStorage = OrganizationStorage(get()),
                ),
                invoiceListInteractor = InvoiceListInteractor(
                    repository = invoiceListRepository,
                ),
                analyticsSender = get(),
                onboardingHelper = get(),
            )
        )[DocumentsMenuViewModel::class.java]
    }
}
