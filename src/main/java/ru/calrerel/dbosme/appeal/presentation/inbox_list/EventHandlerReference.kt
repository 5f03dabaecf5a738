/*
 * Function object that forwards each InboxEvent it receives to handleEvent on the fragment it was
 * built with.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import kotlin.jvm.internal.m

// Bound reference to AppealInboxFragment.handleEvent
private class EventHandlerReference(receiver: AppealInboxFragment) :
    m(
        1,
        receiver,
        AppealInboxFragment::class.java,
        "handleEvent",
        "handleEvent(Lru/calrerel/dbosme/appeal/presentation/inbox_list/AppealInboxViewModel\$InboxEvent;)V",
        0
    ),
    (AppealInboxViewModel.InboxEvent) -> Unit {
    /**
     * The cast succeeds because the constructor only accepts an AppealInboxFragment as receiver.
     */
    override fun invoke(event: AppealInboxViewModel.InboxEvent) {
        (this.receiver as AppealInboxFragment).handleEvent(event)
    }
}
