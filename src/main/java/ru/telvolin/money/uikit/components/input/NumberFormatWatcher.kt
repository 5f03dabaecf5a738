/*
 * Shares state with EditTextWithSuffix: beforeTextChanged records lastText, and afterTextChanged
 * compares the new text with it. While the watcher rewrites the Editable it sets ignoringChanges,
 * so the callbacks fired by its own replace return early and lastText keeps the text from before
 * the user's edit. An edit that only removed grouping spaces is undone; otherwise formatMoney's
 * result replaces the text when it differs, and the cursor is moved for zero input.
 */
package ru.telvolin.money.uikit.components.input

import android.text.Editable
import android.text.TextWatcher

/**
 * Inserts grouping spaces into amounts and keeps the cursor in place. ignoringChanges marks the
 * edits this watcher makes itself.
 */
internal class NumberFormatWatcher(private val editText: EditTextWithSuffix) : TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        if (editText.ignoringChanges) return
        editText.lastText = sequence?.toString() ?: ""
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun afterTextChanged(editable: Editable) {

        if (editText.ignoringChanges || editable.isEmpty()) return
        val newText = editable.toString()
        // Example: lastText "1 000", the user deletes the space with the cursor inside, giving
        // "1000": fewer spaces, same digits, cursor not at the end, so the old text is restored.
        val needToGoBack = editText.selectionEnd != editable.length &&
            editText.lastText.count { it == ' ' } > editable.count { it == ' ' } &&
            newText.filter { it != ' ' } == editText.lastText.filter { it != ' ' }

        if (needToGoBack) { // не даем удалять пальем пробелы при работе с курсором
            editText.ignoringChanges = true
            editable.replace(0, editText.length(), editText.lastText)
            editText.ignoringChanges = false
            return
        }
        // Проверяем необходимость форматирования текста с сохранением позиции курсора
        val oldCursorPosition = editText.selectionEnd
        val formattedText = editText.formatMoney(editable).toString()
        if (formattedText != newText) {
            // Example: lastText "5" becomes "05" with the cursor at 1; this counts as a zero typed
            // at the start and is passed to adjustSelectionWithSpaces as isDeletion.
            val isAddedToBegin = oldCursorPosition == 1 && editText.lastText.isNotEmpty() &&
                "0" + editText.lastText == newText

            editText.ignoringChanges = true
            editable.replace(0, editable.length, formattedText, 0, formattedText.length)
            // Вызываем корректировку позиция курсора после изменение текста
            editText.adjustSelectionWithSpaces(
                isDeletion = isAddedToBegin,
                start = oldCursorPosition,
                s = formattedText,
                prevText = newText
            )
            editText.ignoringChanges = false
        } else {
            // When no formatting is needed, a lone "0" gets the cursor after it, and a cursor at 0
            // in text containing a zero moves to position 1.
            if (editable.length == 1 && editable.lastOrNull() == '0') {
                editText.setSelection(editable.length)
            } else {
                if (editText.selectionEnd == 0 && editable.contains('0')) {
                    editText.setSelection(1)
                }
            }
        }
    }
}
