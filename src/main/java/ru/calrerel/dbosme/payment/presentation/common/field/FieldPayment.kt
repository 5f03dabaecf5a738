package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Общий интерфейс для всех полей ввода, например, [TextFieldPayment]
 * Он всего лишь объявляет все необходимые методы. Реализация этих методов ложится на классы, которые его расширяют.
 */
interface FieldPayment<T> {

    /**
     * These are Compose state, so Render recomposes when the value, the visibility or the enabled
     * flag changes.
     */
    val currentValue: MutableState<T>

    val isVisible: MutableState<Boolean>

    val isEnabled: MutableState<Boolean>

    @Composable
    fun Render()

    /**
     * Валидация текущего значения поля
     */
    fun isValid(): Boolean
}
