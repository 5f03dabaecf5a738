/*
 * Leaves raw offsets unchanged going out, because the suffix follows the text, and clamps offsets
 * inside the suffix back to the end of the input.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

/**
 * Кастомный NoOp, чтобы контролировать offset с инпутом
 */
internal class SuffixOffsetMapping(private val text: AnnotatedString) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        return offset
    }

    override fun transformedToOriginal(offset: Int): Int {
        return offset.coerceAtMost(text.length)
    }
}
