package ru.telvolin.design.wheel

/**
 * Wheel item that shows a text.
 */
data class TextItem(val text: String) : WheelItem
