package ru.calrerel.dbosme.sbpqr.presentation

import java.math.BigDecimal

/**
 * Entered amounts are checked against the range 0 to 200000, held as BigDecimal.
 */
internal val AMOUNT_MIN_VALUE = BigDecimal(0)

internal val AMOUNT_MAX_VALUE = BigDecimal("200000")
