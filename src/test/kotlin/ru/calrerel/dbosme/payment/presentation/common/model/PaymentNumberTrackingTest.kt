/*
 * Feeds fixed sequences of tracking states into mapToPaymentNumberUpdatingFlow and counts its
 * update and cancel callbacks. The tests check when an edited document and a new payment ask for
 * the payment number again.
 */
package ru.calrerel.dbosme.payment.presentation.common.model

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** create-budget-payment: when the payment number is asked again for the chosen debit account. */
class PaymentNumberTrackingTest {
    private val shown = PaymentNumberTrackingData(true, 0, false, false)
    private var updates = 0
    private var cancels = 0

    /**
     * Each call collects the whole flow, and the counters carry over between calls within one
     * test.
     */
    private fun track(isEdit: Boolean, vararg states: PaymentNumberTrackingData) = runBlocking {
        mapToPaymentNumberUpdatingFlow(flowOf(*states), { 0 }, { isEdit }, { updates++ }, { cancels++ }).collect()
    }

    @Test
    fun anEditedDocumentKeepsItsNumberUntilTheAccountChanges() {
        track(true, shown)
        assertEquals(0, updates)
        // Only the account change, from id 0 to 1, causes the single update.
        track(true, shown, shown.copy(currentAccId = 1))
        assertEquals(1, updates)
    }

    @Test
    fun aNewPaymentAsksAtOnceAndAHiddenFieldCancels() {
        track(false, shown)
        assertEquals(1, updates)
        track(false, shown.copy(hasScreenPaymentNumberField = false))
        assertEquals(1, cancels)
    }
}
