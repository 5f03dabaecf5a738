/*
 * Converts cursor and selection offsets between the raw input and the text built by
 * SegmentsVisualTransformation.filter. It reads the transformation's sorted delimiters and its
 * offsetDiffs totals, where offsetDiffs[i] is the inserted length before delimiter i.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Маппинг между selection'ом в исходном тексте и в [SegmentsVisualTransformation.filter]
 */
internal class SegmentsOffsetMapping(
    private val delimiters: List<SegmentsVisualTransformation.Delimiter>,
    private val transformation: SegmentsVisualTransformation,
) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        for (i in delimiters.indices) {
            // The first delimiter at or after the offset decides the shift. With spaces at 3 and 6
            // (offsetDiffs 0, 1, 2), offset 4 skips the first and becomes 4+1=5 in "123 456".
            if (offset > delimiters[i].indexAfter) continue

            return offset + transformation.offsetDiffs[i]
        }

        // Every delimiter lies before the offset; with no delimiters this adds 0.
        return offset + transformation.offsetDiffs.last()
    }

    /**
     * Позиция внутри разделителя переносится на индекс символа после него
     */
    override fun transformedToOriginal(offset: Int): Int {
        for (i in delimiters.indices) {
            val delimiter = delimiters[i]

            val offsetWithoutDelimitersBefore = offset - transformation.offsetDiffs[i]

            when {
                offset <= delimiter.indexAfter + transformation.offsetDiffs[i] -> {
                    return offsetWithoutDelimitersBefore
                }

                // A position inside or right after delimiter i maps to its indexAfter, so
                // transformed 4 in "123 4" gives 3.
                offset <= delimiter.indexAfter + transformation.offsetDiffs[i + 1] -> {
                    return delimiter.indexAfter
                }
            }
        }

        return offset - transformation.offsetDiffs.last()
    }
}
