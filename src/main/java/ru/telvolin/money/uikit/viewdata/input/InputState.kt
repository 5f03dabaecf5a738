package ru.telvolin.money.uikit.viewdata.input

/**
 * Состояние поля ввода
 */
sealed class InputState {

    /**
     * Стэйт лоадера
     */
    object Loading : InputState()

    /**
     * Пустой стэйт
     */
    object Default : InputState()

    /**
     * Стэйт ошибки
     */
    class Error(val errorText: CharSequence) : InputState()

    /**
     * Стэйт заблокированного элемента
     */
    object Disabled : InputState()
}
