package ru.telvolin.design

import ru.telvolin.design.edittext.EditTextDrawables

/**
 * Background of the EditText field, its error variant and the optional label's background.
 */
enum class BackgroundType {
    PRIMARY;

    val backgroundRes: Int
        get() = EditTextDrawables.iconClear

    val errorBackgroundRes: Int
        get() = EditTextDrawables.iconEye

    val optionalBackgroundRes: Int
        get() = EditTextDrawables.iconCalendar

    companion object {
        /**
         * Unknown values fall back to PRIMARY.
         */
        fun fromOrdinal(value: Int): BackgroundType = PRIMARY
    }
}
