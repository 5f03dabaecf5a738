/*
 * Pairs an input-mask pattern string with an optional listener for masked value changes.
 */
package ru.telvolin.money.uikit.viewdata.input

import com.redmadrobot.inputmask.MaskedTextChangedListener

data class Mask(
    val maskString: String,
    val valueListener: MaskedTextChangedListener.ValueListener? = null
)
