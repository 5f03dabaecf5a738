/*
 * Creates DocumentsMenuViewModel instances for ViewModelProvider from the interactors and helpers
 * supplied by DocumentsMenuModule.
 */
package ru.calrerel.dbosme.di.document

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.documentsmenu.api.domain.IEventCountInteractor
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentsMenuViewModel
import ru.calrerel.dbosme.invoice.api.domain.IInvoiceListInteractor
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

internal class DocumentsMenuViewModelFactory(
    private val eventCountInteractor: IEventCountInteractor,
    private val invoiceListInteractor: IInvoiceListInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val onboardingHelper: IOnboardingHelper,
    ) : ViewModelProvider.Factory {

    /**
     * modelClass is not inspected and the cast is unchecked, so the factory is only valid when
     * DocumentsMenuViewModel is the requested class, as DocumentsMenuModule requests.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a new view model, but all of them share the four collaborators held by
        // this factory.
        return DocumentsMenuViewModel(
            eventCountInteractor = eventCountInteractor,
            invoiceListInteractor = invoiceListInteractor,
            analyticsSender = analyticsSender,
            onboardingHelper = onboardingHelper,
        ) as T
    }
}
