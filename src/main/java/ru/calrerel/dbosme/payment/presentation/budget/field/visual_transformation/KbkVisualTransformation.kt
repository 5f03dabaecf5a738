/*
 * Shows a raw 20-character code through TextFormatter.formatBcc while editing and maps cursor
 * positions between raw and formatted text. The mapping treats the raw characters as groups of 3,
 * 1, 2, 5, 2, 4 and 3 with one inserted character between groups, six in all, so the formatted
 * text is 26 long.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field.visual_transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import ru.calrerel.dbosme.framework.utils.TextFormatter

class KbkVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val formattedText = TextFormatter.formatBcc(text.text)

        val accountNumberOffsetTranslator = object : OffsetMapping {

            // Each group boundary passed adds one: raw offset 5 lies in the third group, so it
            // becomes 5 + 2 = 7; offsets past 20 clamp to 26.
            override fun originalToTransformed(offset: Int): Int {
                return when {
                    offset <= 3 -> offset
                    offset <= 4 -> offset + 1
                    offset <= 6 -> offset + 2
                    offset <= 11 -> offset + 3
                    offset <= 13 -> offset + 4
                    offset <= 17 -> offset + 5
                    offset <= 20 -> offset + 6
                    else -> 26
                }
            }

            // Inverse of the mapping above: formatted 7 gives 7 - 2 = 5, and formatted 4, just
            // past the first separator, gives 3; offsets past 26 clamp to 20.
            override fun transformedToOriginal(offset: Int): Int {
                return when {
                    offset <= 3 -> offset
                    offset <= 5 -> offset - 1
                    offset <= 8 -> offset - 2
                    offset <= 14 -> offset - 3
                    offset <= 17 -> offset - 4
                    offset <= 22 -> offset - 5
                    offset <= 26 -> offset - 6
                    else -> 20
                }
            }
        }

        return TransformedText(
            text = AnnotatedString(formattedText),
            offsetMapping = accountNumberOffsetTranslator
        )
    }
}
