/*
 * Offer kinds, each paired with its string code; STANDARD_APPLICATION uses "standartAppl".
 */
package ru.calrerel.dbosme.products.api.data.model

enum class PersonalOfferType(
    val value: String
) {
    OFFER("offer"),
    INFO("info"),
    LINK("link"),
    APPLICATION("application"),
    STANDARD_APPLICATION("standartAppl"),
    UNKNOWN("unknown");
}
