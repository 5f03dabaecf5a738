/*
 * Binds the fragment's onNewEvent method as a function over processing events, with the fragment
 * held as the bound receiver. The arity 1, method name and JVM signature passed to the base
 * describe that reference.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel

internal class FragmentVirtualCardProcessingOnNewEventReference(
    processing: Any?
) : FunctionReferenceImpl(
        1,
        processing,
        FragmentVirtualCardProcessing::class.java,
        "onNewEvent",
        "onNewEvent(Lru/calrerel/dbosme/virtualcard/presentation/viewmodel/VirtualCardProcessingViewModel\$ProcessingEvent;)V",
        0
    ),
    (VirtualCardProcessingViewModel.ProcessingEvent) -> Unit {

    /**
     * Casts the stored receiver back to the fragment and forwards the event. A receiver of another
     * type throws ClassCastException.
     */
    override fun invoke(event: VirtualCardProcessingViewModel.ProcessingEvent) {
        (this.receiver as FragmentVirtualCardProcessing).onNewEvent(event)
    }
}
