/*
 * Result of an order print export, with both url and validTo held as strings.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

interface ExportResult {
    val url: String
    val validTo: String
}
