/*
 * Shows a raw digit string as a day.month.year mask. Typed digits fill the slots in order, and
 * delimiters go between the groups. Slots not yet filled show the day, month or year symbol, and
 * delimiters not yet reached are drawn in the placeholder color. The offset mapping keeps the
 * cursor aligned between the raw digits and the displayed text.
 */
package ru.calrerel.dbosme.framework.compose.components.date

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle

import kotlin.ranges.coerceAtMost

internal class SingleDateVisualTransformation(
    private val daySymbol: String,
    private val monthSymbol: String,
    private val yearSymbol: String,
    placeholderColor: Color,
    private val dateDelimiter: Char = '.',
) : VisualTransformation {

    private val placeholderSpanStyle = SpanStyle(color = placeholderColor)

    @Suppress("DuplicatedCode")
    override fun filter(text: AnnotatedString): TransformedText {

        val builder = AnnotatedString.Builder()
        val textIterator = text.text.iterator()
        val placeholderIterator = PLACEHOLDER.iterator()

        while (placeholderIterator.hasNext()) {

            val ph = placeholderIterator.nextChar()

            // A delimiter is plain only if another digit follows it. For example, input "123"
            // gives a plain first delimiter and a placeholder-styled second one.
            when (ph) {
                'A' -> if (textIterator.hasNext()) {
                    builder.append(dateDelimiter)
                } else {
                    builder.withStyle(placeholderSpanStyle) {
                        append(dateDelimiter)
                    }
                }
                else -> if (textIterator.hasNext()) {
                    builder.append(textIterator.nextChar())
                } else {
                    builder.withStyle(placeholderSpanStyle) {
                        append(
                            when (ph) {
                                'd' -> daySymbol
                                'm' -> monthSymbol
                                'y' -> yearSymbol
                                else -> ph.toString()
                            }
                        )
                    }
                }
            }
        }
        return TransformedText(
            text = builder.toAnnotatedString(),
            offsetMapping = object : OffsetMapping {
                // Raw offsets 0–2 stay unchanged, 3–4 shift past one delimiter, and 5 or more
                // shift past two. For example, 5 becomes 7.
                override fun originalToTransformed(offset: Int): Int = when {
                    offset > 4 -> offset + 2
                    offset > 2 -> offset + 1
                    else -> offset
                }

                // Display positions 3–5 drop one delimiter and 6 or more drop two. The result is
                // capped at the raw length, so with raw "123" the display position 10 maps to 8,
                // then to 3.
                override fun transformedToOriginal(offset: Int): Int = when {
                    offset >= 6 -> offset - 2
                    offset >= 3 -> offset - 1
                    else -> offset
                }.coerceAtMost(text.length)
            },
        )
    }

    companion object {
        /**
         * 'A' marks a delimiter position, and every other letter is a digit slot.
         */
        private const val PLACEHOLDER = "ddAmmAyyyy"
        val DATE_DIGITS_COUNT = PLACEHOLDER.count { it != 'A' }
    }
}
