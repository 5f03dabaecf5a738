/*
 * Binds RegistryCreatedInfoFragment.onNewEvent to a receiver as a one-argument function taking
 * RegistryCreatedInfoViewModel events.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import kotlin.jvm.internal.FunctionReference

internal class OnNewEventReference(receiver: Any?) :
    FunctionReference(1, receiver, RegistryCreatedInfoFragment::class.java, "onNewEvent", "onNewEvent(Lru/calrerel/dbosme/services/presentation/registry/created/RegistryCreatedInfoViewModel\$Event;)V", 0),
    Function1<RegistryCreatedInfoViewModel.Event, Unit>
{
    /**
     * The receiver is cast on every call, so its type is only checked when invoked.
     */
    override fun invoke(p1: RegistryCreatedInfoViewModel.Event) = (this.receiver as RegistryCreatedInfoFragment).onNewEvent(p1)
}
