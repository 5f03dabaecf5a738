package ru.calrerel.dbosme.framework.utils

/**
 * How TextFormatter.formatText shows a value: BCC spaced into groups, CODE_INCOME in quotes.
 */
enum class TextFormatType {
    BCC,
    CODE_INCOME
}
