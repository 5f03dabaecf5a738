package ru.telvolin.money.uikit.viewdata.input

/**
 * Pairs an error code with an optional no-argument validator; validator defaults to null.
 */
class InputValidation(
    val errorCode: Int,
    val validator: (() -> Unit)? = null
)
