/*
 * Link to an exported PDF print form and its validity limit.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

data class PdfPrintForm(
    val url: String,
    val validTo: String
)
