/*
 * Click handler for the new bill button: it sends a fixed analytics event, then navigates to the
 * bill main screen through the fragment's navigator.
 */
package ru.calrerel.dbosme.bill.presentation

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

//-------------------------------- callbacks
internal class NewBillClickAction(val fragment: BillListFragment) : () -> Unit {
    override fun invoke() {
        fragment.analyticsSender.sendEvent(
            AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0441\u0447\u0435\u0442\u043e\u0432_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u043a\u043b\u0438\u043a")
        )
        // Navigation comes after the send, so the event is sent before the screen changes.
        fragment.navigator.navigateToBillMainFragment()
    }
}
