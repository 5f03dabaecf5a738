package ru.calrerel.dbosme.framework.compose.components.text.input.filter

/**
 * Тип фильтра
 */
enum class TextValueFilterMode {
    /**
     * Убирать лишние пробелы
     */
    TRIM,

    /**
     * Не принимать значение с лишними пробелами.
     */
    DO_NOT_ACCEPT
}
