package ru.telvolin.design

/**
 * Action shown in the EditText's trailing slot.
 */
enum class ActionType {
    NONE;

    /**
     * NONE yields -1, meaning no icon.
     */
    val drawableId: Int
        get() = -1

    companion object {
        /**
         * Unknown values fall back to NONE.
         */
        fun fromOrdinal(value: Int): ActionType = NONE
    }
}
