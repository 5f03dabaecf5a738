/*
 * Declares a Koin module for the invoice details screen, pairing a navigator built around the
 * calling InvoiceDetailsFragment with an InvoiceDetailsViewModel. The view model gets three
 * payment interactors built on the spot. The account cache helper, requisites interactor,
 * OrganizationStorage and ClockDocExchange come from Koin. Each get call runs when the view model
 * is first created for its owner, so a missing definition fails there rather than at module load.
 */
package ru.calrerel.dbosme.di.invoice_details

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.invoice.navigation.IInvoiceDetailsNavigator
import ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsFragment
import ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsViewModel
import ru.calrerel.dbosme.navigation.invoice_details.InvoiceDetailsNavigator
import ru.calrerel.dbosme.paymentcreate.domain.CheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.domain.DocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.domain.SavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.ValidationErrorMapper
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor

val invoiceDetailsModule = module {
    // The parameter is typed as InvoiceDetailsFragment, so the caller must pass exactly that
    // fragment through parametersOf. The factory builds a fresh navigator each time.
    factory<IInvoiceDetailsNavigator> { (ct: InvoiceDetailsFragment) ->
        InvoiceDetailsNavigator(ct)
    }
    viewModel<InvoiceDetailsViewModel> {
        // A single API instance is shared by all interactors of this view model
        val api = get<MainAPI>()
        // SavePaymentInteractor is given an explicit null documentId. Unlike the import module,
        // OrganizationStorage here is resolved from Koin rather than constructed per interactor.
        InvoiceDetailsViewModel(
            accountCacheHelper = get<AccountCacheHelper>(),
            requisitesInteractor = get<IRequisitesInteractor>(),
            checkPaymentinteractor = CheckPaymentInteractor(
                api = api,
                errorMapper = ValidationErrorMapper(),
                featureToggleManager = get<IFeatureToggleManager>()
            ),
            saveInteractor = SavePaymentInteractor(
                api = api,
                documentId = null,
                antifraud = get<IAntifraudContainer>(),
                featureToggleManager = get<IFeatureToggleManager>()
            ),
            docNumberInteractor = DocNumberInteractor(
                api = api,
                organizationStorage = get<OrganizationStorage>(),
                toggleManager = get<IFeatureToggleManager>()
            ),
            organizationStorage = get<OrganizationStorage>(),
            clockDocExchange = get<ClockDocExchange>(),
        )
    }
}
