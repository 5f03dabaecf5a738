/*
 * Seven weekday constants with Monday first, so MONDAY has ordinal 0 and SUNDAY 6.
 */
package ru.telvolin.design.compose.model;

public enum Weekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
