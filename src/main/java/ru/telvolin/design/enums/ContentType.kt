/*
 * Two content kinds. fromOrdinal maps 1 to TEXT and every other number to GENDER.
 */
package ru.telvolin.design.enums

enum class ContentType {
    GENDER,
    TEXT;

    companion object {
        fun fromOrdinal(ordinal: Int): ContentType {
            return when(ordinal) {
                GENDER.ordinal -> GENDER
                TEXT.ordinal -> TEXT
                else -> GENDER
            }
        }
    }
}
