package ru.telvolin.design.model

/**
 * Picked range; -1 marks an unset end.
 */
internal data class PeriodInfo(val from: Long, val to: Long)
