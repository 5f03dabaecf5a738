/*
 * One-off navigation events for the offer info screen: open an external URL, or start a call from
 * a phone URL.
 */
package ru.calrerel.dbosme.products.presentation.offer_info

sealed class OfferInfoEvent {
    class NavigateToExternalUrl(val url: String) : OfferInfoEvent()

    class NavigateToCall(val phoneUrl: String) : OfferInfoEvent()

    companion object {
        const val URL_PHONE_PREFIX = "tel://"
        const val URL_PDF_EXTENSION = ".pdf"
    }
}
