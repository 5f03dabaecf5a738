package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import ru.calrerel.dbosme.framework.utils.AmountUtils

/**
 * Класс для обработки тектового поля ввода, в котором целая часть числа разбивается пробелами на группы
 * по [GROUP] цифр. Также имеется [units], которая обозначает единицу измерения и выводится через пробел
 * после числа.
 *
 * @property units - единица измерения числа
 * @property fractionalDelimiters - разделители дробной части числа
 */
open class RealNumberVisualTransformation(
    internal val units: String? = null,
    private val fractionalDelimiters: List<Char> = AmountUtils.DEFAULT_PENNY_DELIMITERS
) : VisualTransformation {

    private fun formatTextNumber(text: AnnotatedString): AnnotatedString {
        val (integerPart, fractionalPart)  = splitByFractional(text.toString())
        // This is the size of the leading group. "1234567" has 7 % 3 = 1, giving "1 234 567". When
        // the remainder is 0, "123456" becomes "123 456".
        val spacesCount = integerPart.length % GROUP
        val spaces = StringBuilder()
        var counter = 0
        integerPart.forEach { char ->
            if ((counter - spacesCount) % GROUP == 0 && counter != 0) {
                spaces.append(' ')
            }
            spaces.append(char)
            counter++
        }
        // The fractional part, including its delimiter, is appended without grouping.
        spaces.append(fractionalPart)
        // Units are added only to non-blank text, so an empty field shows no symbol.
        if (spaces.isNotBlank()) {
            units?.let {
                spaces.append(" $units")
            }
        }
        return AnnotatedString(spaces.toString())
    }

    private fun getTextNumberOffsetMapping(formattedText: String): OffsetMapping {
        return object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                var parsingOffset = offset
                var transformedStringOffset = 0
                // Counts formatted characters until `offset` non-space characters are passed. With
                // "1 234", offset 2 maps to 3.
                formattedText.forEach { char ->
                    if (parsingOffset > 0) {
                        if (char != ' ') {
                            parsingOffset--
                        }
                        transformedStringOffset++
                    }
                }
                return transformedStringOffset
            }

            override fun transformedToOriginal(offset: Int): Int {
                // The cap keeps the cursor out of the units and the space before them. One is then
                // subtracted for each space among the first capped `offset` characters, so with "1 234",
                // 3 maps to 2.
                var originalStringOffset = offset.coerceAtMost(
                    maximumValue = if (units == null || formattedText.isEmpty()) formattedText.length
                    else formattedText.length - units.length - 1 // length of units and space before units
                )
                var transformedStringOffset = originalStringOffset
                formattedText.forEach { char ->
                    if (transformedStringOffset > 0) {
                        if (char == ' ') {
                            originalStringOffset--
                        }
                        transformedStringOffset--
                    }
                }
                return originalStringOffset
            }
        }
    }

    private fun splitByFractional(text: String): Pair<String, String> {
        // Splits at the first character found in any delimiter, and the delimiter starts the
        // fractional part. With no delimiter, the whole text is the integer part.
        val toIndex = text.indexOfFirst { fractionalDelimiters.contains(it) }
            .let { if (it >= 0) it else text.length }

        val integerPart = text.substring(startIndex = 0, endIndex = toIndex)
        val fractionalPart = text.substring(startIndex = toIndex, endIndex = text.length)

        return Pair(integerPart, fractionalPart)
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val formattedText = formatTextNumber(text)
        return TransformedText(formattedText, getTextNumberOffsetMapping(formattedText.toString()))
    }

    companion object {
        private const val GROUP = 3
    }
}
