/*
 * Gives string fields shared Compose state, enabled and visible by default, leaving isValid and
 * Render to subclasses.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public abstract class BaseLabelFieldPayment(
    initialValue: String,
) : FieldPayment<String> {
    override val currentValue: MutableState<String> = mutableStateOf(initialValue)
    override val isEnabled: MutableState<Boolean> = mutableStateOf(true)
    override val isVisible: MutableState<Boolean> = mutableStateOf(true)
}
