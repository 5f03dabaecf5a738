package ru.telvolin.money.uikit.components.input

import android.text.Editable
import android.text.TextWatcher

/**
 * Rebuilds the text when the number of dots changes, keeps the cursor where the user expects it,
 * and recolours the prefix and suffix after every change.
 */
internal class DecimalSeparatorWatcher(private val editText: EditTextWithSuffix) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(editable: Editable) {

        // Проверяем первое изменение позиции курсова для корректной работы с .
        val oldCursorPosition = editText.selectionEnd
        val newText = editText.formatDate(editable)
        // Проверяем необходимость форматирования текста с сохранением позиции курсора
        val needCallCallAdjustSelectionForDots = editable.count { it == '.' } != newText.count { it == '.' } ||
            (newText.isEmpty() && editable.isNotEmpty())
        if (needCallCallAdjustSelectionForDots) {
            editText.setText(newText)
            // Вызываем корректировку позиция курсора после изменение текста
            editText.adjustSelectionForDots(
                start = oldCursorPosition,
                s = newText,
                prevText = editable
            )
        }

        // Runs on every change, including passes that left the text as it was.
        colorize(
            editable = editText.text,
            colorLetter = editText.colors.hintColor,
            colorOther = editText.colors.iconColor,
        )
    }
}
