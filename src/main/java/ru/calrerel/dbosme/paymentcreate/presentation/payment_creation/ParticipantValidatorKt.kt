/*
 * Holds one regex for text starting with {VO, five digits and a closing brace.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

internal val nonResidentDestinationFormatRegex = "\\{VO\\d{5}\\}.*".toRegex()
