package ru.telvolin.design

import androidx.core.view.isVisible

/**
 * Posted 50 ms after a text change, so clearIcon visibility from afterTextChanged is already set.
 * The badge shows only when that icon is hidden and no action is set.
 */
class ViewStateUpdater(private val views: InputFieldViews, private val editText: EditText) : Runnable {
    override fun run() {
        with(views) {
            // Обновляем видимость иконок на основе их текущего состояния
            stateIcon.isVisible = (clearIcon.isVisible.not() && this@ViewStateUpdater.editText.actionType == ActionType.NONE)
            actionIcon.isVisible = (this@ViewStateUpdater.editText.isFocused || this@ViewStateUpdater.editText.state == ValidationState.NONE)
            passwordVisibilityIcon.isVisible = (editText.isFocused && this@ViewStateUpdater.editText.inputType == InputType.PASSWORD)
        }
    }
}
