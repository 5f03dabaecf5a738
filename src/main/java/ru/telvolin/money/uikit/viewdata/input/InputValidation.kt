package ru.telvolin.money.uikit.viewdata.input

/**
 * Pairs an IME action with an optional no-argument validator; validator defaults to null.
 */
class InputValidation(
    val imeAction: Int,
    val validator: (() -> Unit)? = null
)
