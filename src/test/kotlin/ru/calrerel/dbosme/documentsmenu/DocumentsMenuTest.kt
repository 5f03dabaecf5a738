package ru.calrerel.dbosme.documentsmenu

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.document.documentsViewModel
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentCountResult
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentsMenuViewModel
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

/** documents-hub: the Documents tab's counters come from the bank, and its invoices open with the list it loaded. */
class DocumentsMenuTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        // The extra module supplies the organisation storage, the test's noAnalytics sender and an
        // onboarding helper that never calls onShow, so no onboarding is shown.
        loadKoinModules(listOf(documentsViewModel, module {
            single { OrganizationStorage(context) }
            single<IAnalyticsSender> { noAnalytics }
            single<IOnboardingHelper> { object : IOnboardingHelper {
                override suspend fun showOnboardingByPageId(isSubscription: Boolean, pageId: ru.calrerel.dbosme.products.api.domain.model.OnboardPage,
                    onShow: (ru.calrerel.dbosme.core.storage.OnboardData, List<ru.calrerel.dbosme.products.api.domain.model.OnboardInfo>) -> Unit) = Unit
            } }
        }))
        useOrganisation()
        // Two stored 1C entries, which the importedOneS counter reports as "2".
        server.store["onec:onec-1"] = "{}"
        server.store["onec:onec-2"] = "{}"
        server.store["payrudoc:group-otp-1"] = listOf("doc-8", "doc-9") // two payments signed by SMS, in progress at the bank
    }

    @Test
    fun countersAreShownAndInvoicesOpenWithTheLoadedList() {
        val menu = get<DocumentsMenuViewModel> { parametersOf(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()) }
        menu.onResume()
        // The counters are strings filled in asynchronously, so the test waits until drafts and
        // invoice are no longer empty.
        idleUntil { menu.state.drafts.isNotEmpty() && menu.state.invoice.isNotEmpty() }
        assertEquals(listOf("2", "2", "0", "1", "2"), with(menu.state) { listOf(drafts, inProgress, rejected, invoice, importedOneS) })

        menu.navigateToInvoiceList()
        idleUntil { menu.invoiceNavigateLiveData.value != null }
        // single() also checks that the loaded invoice list holds exactly one entry.
        assertEquals("Транспортный налог", (menu.invoiceNavigateLiveData.value as DocumentCountResult.InvoiceListResult).list.single().chargeReason)
    }
}
