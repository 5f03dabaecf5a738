/*
 * Shows a fixed prefix before the entered text and maps cursor positions across it by shifting
 * them by the prefix length.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal class PrefixVisualTransformation(private val prefix: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // The prefix appears even when the text is empty.
        val transformedText = "$prefix$text"

        val offsetMap = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return offset + prefix.length
            }

            override fun transformedToOriginal(offset: Int): Int {
                // Positions inside the prefix clamp to 0: with the prefix "+7 " (length 3), 2 maps
                // to 0 and 5 maps to 2.
                return (offset - prefix.length).coerceAtLeast(0)
            }
        }

        return TransformedText(AnnotatedString(transformedText), offsetMap)
    }
}
