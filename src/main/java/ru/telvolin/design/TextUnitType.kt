package ru.telvolin.design

/**
 * Units of the typography sizes: SP, or DP converted to sp.
 */
enum class TextUnitType {
    SP,
    DP
}
