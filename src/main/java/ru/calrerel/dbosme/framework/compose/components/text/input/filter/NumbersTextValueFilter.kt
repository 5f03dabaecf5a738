package ru.calrerel.dbosme.framework.compose.components.text.input.filter

/**
 * Фильтр ввода только цифр.
 *
 * @param maxLength максимальное количество цифр
 * @param isTrimStartZero убирать ли нули в начале (0123...)
 */
class NumbersTextValueFilter(
    maxLength: Int? = null,
    isTrimStartZero: Boolean = true,
) : RealNumberTextValueFilter(false, isTrimStartZero, maxLength)
