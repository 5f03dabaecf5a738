package ru.calrerel.dbosme.references.presentation

/**
 * Closed set of user actions on the reference form, each a stateless singleton object, so a when
 * over them can be exhaustive without an else branch.
 */
sealed interface ReferenceFormEvent {
    object OnFillDebugInfo : ReferenceFormEvent
    object OnSelectReferenceClick : ReferenceFormEvent
    object OnSelectUrgencyClick : ReferenceFormEvent
    object OnShowCalendarClick : ReferenceFormEvent
    object OnShowTariffsClick : ReferenceFormEvent
    object OnDeliveryMethodClick : ReferenceFormEvent
    object OnSelectRefAccClick : ReferenceFormEvent
    object OnSendFormClick: ReferenceFormEvent
}
