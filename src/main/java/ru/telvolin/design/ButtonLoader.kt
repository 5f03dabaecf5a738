package ru.telvolin.design

/**
 * Whether the View button shows its loader.
 */
enum class ButtonLoader {
    DISABLED,
    ENABLED;

    companion object {
        /**
         * Unknown values fall back to DISABLED.
         */
        fun fromValue(value: Int): ButtonLoader = if (value == ENABLED.ordinal) ENABLED else DISABLED
    }
}
