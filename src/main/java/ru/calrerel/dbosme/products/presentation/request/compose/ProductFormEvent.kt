/*
 * Events the product form screen emits: back, send with the filled form, policy and
 * percent-conditions info taps, and link taps carrying a URL.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import ru.calrerel.dbosme.products.presentation.request.FilledProductForm

sealed interface ProductFormEvent {
    object OnBackPressed : ProductFormEvent
    class OnSendClicked(val form: FilledProductForm) : ProductFormEvent
    object OnShowPolicyClick : ProductFormEvent
    object OnPercentConditionsInfoClick : ProductFormEvent
    class OnLinkLabelClicked(val url: String) : ProductFormEvent
}
