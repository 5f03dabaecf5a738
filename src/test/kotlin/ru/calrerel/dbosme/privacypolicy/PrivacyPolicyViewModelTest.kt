/*
 * Builds PrivacyPolicyViewModel over the Koin download interactor, an ExternalFileProvider and an
 * analytics sender that keeps only event names. The test waits for the state's asset name and
 * checks that the file is a PDF in the app's assets. It then checks that exactly one analytics
 * event was sent and that PrivacyPolicyStorage keeps the shown flag.
 */
package ru.calrerel.dbosme.privacypolicy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.ExternalFileProvider
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.privacypolicy.data.PrivacyPolicyStorage
import ru.calrerel.dbosme.privacypolicy.presentation.PrivacyPolicyViewModel

/** The privacy policy on first launch: the document from the docs host, or the copy inside the app when it can't be had. */
class PrivacyPolicyViewModelTest : NetworkTest() {

    private val events = mutableListOf<String>()
    private val analytics = object : IAnalyticsSender {
        // Only the event name is kept, and that is what the prefix check below reads.
        override fun sendEvent(event: AnalyticsEvent) { events += event.eventName }
        // Metrics calls are dropped; the test looks only at sendEvent.
        override suspend fun sendEventMetrics(eventCategory: EventCategory?, eventAction: EventAction?, eventActionElement: EventActionElement?,
            eventLabel: String?, eventValue: String?, eventContent: EventContent?, eventContext: String?, productName: String?,
            prCat: String?, productId: String?, actionGroup: EventActionGroup?, timeDuration: Long?, currencyNames: String?,
            bannerId: String?, bannerName: String?) = Unit
    }

    @Test
    fun withoutTheDocsHostTheBuiltInPolicyIsShownAndAcceptingIsRemembered() {
        val vm = PrivacyPolicyViewModel(get<IDownloadFileInteractor> { parametersOf(true) }, ExternalFileProvider(context), analytics)
        // Polls until the view model has chosen an asset.
        idleUntil { vm.state.asset != null }
        assertEquals("pk_soglasie.pdf", vm.state.asset)
        // Every PDF file opens with the %PDF header, so this shows the asset really is a PDF among
        // the app's assets.
        assertTrue(context.assets.open(vm.state.asset!!).readBytes().decodeToString().startsWith("%PDF"))
        // single fails if no event was sent or if more than one was.
        assertTrue(events.single().startsWith("-_Ошибка_-_"))

        val storage = PrivacyPolicyStorage(context)
        assertTrue(storage.getShowPolicy())
        storage.markPrivacyPolicyAsShown()
        // A fresh storage object reads false, so the flag is kept in the context's storage and not
        // in one instance.
        assertFalse(PrivacyPolicyStorage(context).getShowPolicy())
    }
}
