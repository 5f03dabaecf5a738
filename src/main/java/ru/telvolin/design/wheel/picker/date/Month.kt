package ru.telvolin.design.wheel.picker.date

/**
 * Months in calendar order, so the ordinal is the zero-based month number of java.util.Calendar.
 */
enum class Month {
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    companion object {
        /**
         * Unknown values fall back to JANUARY.
         */
        fun fromValue(value: Int): Month = entries.getOrElse(value) { JANUARY }
    }
}
