/*
 * Appends a display-only suffix after the input, optionally colored, and uses SuffixOffsetMapping
 * to keep the cursor out of it. With empty input the suffix is shown alone, as given. Otherwise
 * the delimiter goes first, and if adaptSuffixFirstCharCase is set the suffix's first character is
 * lowercased.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * @property adaptSuffixFirstCharCase - первый символ в [suffix] приводится к нижнему регистру в зависимости от того, есть ли какое-нибудь значение в поле ввода (когда будет написано какое-нибудь значение, первая буква с маленькой буквы)
 */
class SuffixVisualTransformation(
    private val suffix: String,
    private val delimiter: String = emptyString(),
    private val adaptSuffixFirstCharCase: Boolean = false,
    suffixColor: Color? = null,
) : VisualTransformation {
    /**
     * Null when no color is given, in which case the suffix is appended without a span.
     */
    private val suffixSpanStyle = suffixColor?.let {
        SpanStyle(color = suffixColor)
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val res = AnnotatedString.Builder().apply {
            append(text)

            val textToAdd = when {
                text.isEmpty() -> suffix
                else -> delimiter + if (adaptSuffixFirstCharCase && suffix.isNotEmpty()) {
                    val firstLetter = suffix.first().lowercaseChar()

                    "$firstLetter${suffix.substring(1)}"
                } else {
                    suffix
                }
            }

            suffixSpanStyle?.let {
                withStyle(it) {
                    append(textToAdd)
                }
            } ?: append(textToAdd)
        }.toAnnotatedString()


        // Built from the raw text, so clamping uses the input length rather than the length
        // including the suffix.
        val offsetMapping = SuffixOffsetMapping(text)

        return TransformedText(res, offsetMapping)
    }
}
