/*
 * Actions the offer info screen sends to its view model.
 */
package ru.calrerel.dbosme.products.presentation.offer_info

internal sealed class OfferInfoViewEvent {
    class OnUrlClicked(val url: String) : OfferInfoViewEvent()
    object OnRetryClicked : OfferInfoViewEvent()
}
