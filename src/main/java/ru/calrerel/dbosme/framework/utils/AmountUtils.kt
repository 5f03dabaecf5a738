/*
 * Default decimal separators for money amounts: comma is the primary one, and period or comma are
 * accepted.
 */
package ru.calrerel.dbosme.framework.utils

object AmountUtils {

    const val DEFAULT_PRIMARY_PENNY_DELIMITER = ','
    val DEFAULT_PENNY_DELIMITERS = listOf('.', ',')
}
