/*
 * Forwards each RequisitesEvent to the fragment's renderEvent, so the fragment's event handling
 * can be passed on as a plain function.
 */
package ru.calrerel.dbosme.requisites.presentation

import ru.calrerel.dbosme.requisites.viewmodel.RequisitesEvent

internal class RequisitesFragmentRenderEventFunction(private val receiver: RequisitesFragment) :
    Function1<RequisitesEvent, Unit> {
    override operator fun invoke(requisitesEvent: RequisitesEvent) = receiver.renderEvent(requisitesEvent)
}
