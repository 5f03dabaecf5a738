/*
 * Display state of one day cell; padding cells carry time -1 and empty text.
 */
package ru.telvolin.design.adapter

internal data class DayEntity(
    val text: String,
    val isMarked: Boolean,
    val inRange: Boolean,
    val isToday: Boolean,
    val time: Long,
    val isWeekend: Boolean,
)
