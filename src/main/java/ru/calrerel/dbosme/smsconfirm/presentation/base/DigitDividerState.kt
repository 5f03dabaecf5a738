package ru.calrerel.dbosme.smsconfirm.presentation.base

/**
 * Reordering these constants changes their ordinal values.
 */
enum class DigitDividerState {
    ACTIVE, // Активный
    DEACTIVE,// Неактивный
    ERROR// Ошибка
}
