/*
 * Cleans the text of an email field. It strips a leading '@', removes one '@' when several are
 * present, and keeps only ASCII letters, digits, '.', '_' and '-' around the first '@'. In the
 * part after the '@' it also drops a leading dot and shortens one doubled dot. The result is a new
 * CharSequence, except in the leading-'@' case, where the editable itself is changed and returned.
 */
package ru.telvolin.money.uikit.components.input

import android.text.Editable

internal object EmailSanitizer {

    fun isEmailChar(char: Char): Boolean =
        char.toString().matches("[a-zA-Z0-9._-]".toRegex())

    fun sanitizeEmail(editable: Editable): CharSequence {
        // Если не был убран префикс, пытаемся его убрать
        if (editable.startsWith('@')) {
            // Only the first character is removed, and the rest of the text is returned without
            // any filtering.
            return editable.delete(0, 1)
        }

        // Проверка на двойное @
        val currencyDelimiters = "@"
        var currencyDelimiterOccurrences = 0
        for (position in editable.indices) {
            if (currencyDelimiters.contains(editable[position])) {
                currencyDelimiterOccurrences++
            }
        }

        // Only the first '@' is deleted, in place on the editable. For example, "a@b@c@d" becomes
        // "ab@c@d", and the filtering of the domain part below then drops the remaining '@' to
        // give "ab@cd".
        if (currencyDelimiterOccurrences > 1) {
            val firstDelimeterIndex = editable.indexOfFirst { it == '@' }
            editable.delete(firstDelimeterIndex, firstDelimeterIndex + 1)
        }

        val splitIndex = editable.indexOfFirst { it == '@' }
        if (splitIndex < 0) {
            // Защита от дичи
            val result = StringBuilder()
            editable.forEach { char ->
                val isEmailSymbol = isEmailChar(char)
                if (isEmailSymbol) {
                    result.append(char)
                }
            }
            return result
        }

        // The end index splitIndex + 1 keeps the '@' in beforeAt, so it survives through the isAt
        // branch.
        val beforeAt = editable.subSequence(0, splitIndex + 1)
        val afterAt = editable.subSequence(splitIndex + 1, editable.length)

        val resultBeforeAt = StringBuilder()
        beforeAt.forEach { char ->
            val isEmailSymbol = isEmailChar(char)
            val isAt = char == '@'
            if (isEmailSymbol || isAt) {
                resultBeforeAt.append(char)
            }
        }

        // Text ending in '@' returns the filtered local part plus the '@'.
        if (splitIndex == editable.length - 1) {
            return resultBeforeAt
        }

        val resultAfterAt = StringBuilder()
        afterAt.forEachIndexed { index, char ->
            val isEmailSymbol = isEmailChar(char) && char != '.'
            val domainDot = char == '.'
            // A dot at index 0 of the domain is dropped, so "a@.b" gives "a@b".
            if (isEmailSymbol || (domainDot && index != 0)) {
                resultAfterAt.append(char)
            }
        }

        // Убираем дубли точки
        var after = resultAfterAt as CharSequence
        // Only the first run is shortened, and by one dot, so a domain of "b...c" becomes "b..c".
        if (after.contains("..")) {
            val doubleDotIndex = after.indexOf("..")
            after = after.removeRange(doubleDotIndex, doubleDotIndex + 1)
        }

        return "$resultBeforeAt$after"
    }
}
