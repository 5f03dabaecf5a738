package ru.telvolin.design

/**
 * EditText modes, now it is FIELD and CELL
 */
enum class EditTextMode {
    FIELD,
    CELL;

    companion object {
        /**
         * Returns [EditTextMode] from ordinal.
         * This is a helper function to get [EditTextMode] instances from integer attributes.
         *
         * @param ordinal A integer value of enum.
         * @return [EditTextMode] instance.
         */
        fun fromOrdinal(ordinal: Int): EditTextMode {
            // Any ordinal other than the two entries falls back to FIELD, so entry order fixes the
            // integer values.
            return when (ordinal) {
                FIELD.ordinal -> FIELD
                CELL.ordinal -> CELL
                else -> FIELD
            }
        }
    }
}
