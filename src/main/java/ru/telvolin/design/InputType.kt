/*
 * Lists the kinds of input a field can take. fromOrdinal maps a stored int back to a value and
 * gives TEXT for any number outside 0..6.
 */
package ru.telvolin.design

enum class InputType {
    TEXT, PASSWORD, MONEY, DROPDOWN, DECIMAL, PHONE_NUMBER, DATE;

    companion object {
        fun fromOrdinal(value: Int): InputType {
            return when (value) {
                TEXT.ordinal -> TEXT
                PASSWORD.ordinal -> PASSWORD
                MONEY.ordinal -> MONEY
                DROPDOWN.ordinal -> DROPDOWN
                DECIMAL.ordinal -> DECIMAL
                PHONE_NUMBER.ordinal -> PHONE_NUMBER
                DATE.ordinal -> DATE
                else -> TEXT
            }
        }
    }
}
