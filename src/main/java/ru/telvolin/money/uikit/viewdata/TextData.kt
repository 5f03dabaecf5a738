package ru.telvolin.money.uikit.viewdata

/**
 * Определяет набор возможных состояний для текстовых данных
 */
sealed class TextData(
    open val text: String
) {

    /**
     * Самый простой текст
     */
    class SimpleText(override val text: String) : TextData(text)

    /**
     * Составной текст
     */
    class TwoWeightText(val regular: String, val medium: String) : TextData("$regular $medium")

    /**
     * Carries its text exactly like SimpleText. Only the subtype tells them apart, so consumers
     * must match on the class.
     */
    class StyledText(override val text: String) : TextData(text)
}
