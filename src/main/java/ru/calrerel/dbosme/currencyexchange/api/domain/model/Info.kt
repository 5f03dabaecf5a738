/*
 * Wraps a conversion's InfoDetails together with a message string.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

interface Info {
    val details: InfoDetails
    val message: String
}
