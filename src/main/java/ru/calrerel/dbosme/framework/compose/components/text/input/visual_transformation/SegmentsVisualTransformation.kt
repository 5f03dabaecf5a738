/*
 * Shows input with fixed strings inserted before given character indices without changing the
 * stored value. Delimiters are sorted once by index, and offsetDiffs holds their cumulative
 * lengths. SegmentsOffsetMapping indexes both lists by the same position, so they must stay
 * aligned. filter inserts a delimiter when its index is reached, so delimiters at or past the text
 * length are not shown.
 */
package ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Вставляет строки-разделители перед символами с заданными индексами.
 */
open class SegmentsVisualTransformation(
    internal val maxLength: Int,
    delimiters: List<Delimiter>,
) : VisualTransformation {
    /**
     * Sorting keeps delimiter i aligned with offsetDiffs[i] and with the mapping's loops, whatever
     * order callers pass.
     */
    private val delimiters = delimiters.sortedBy { it.indexAfter }

    constructor(maxLength: Int, delimiter: String, indicesAfterDelimiter: List<Int>) :
            this(maxLength, indicesAfterDelimiter.map { Delimiter(delimiter, it) })

    constructor(maxLength: Int, vararg delimiters: Pair<String, Int>) :
            this(maxLength, delimiters.map { Delimiter(it.first, it.second) })

    /**
     * Лист, где каждый n-ный элемент - количество символов-разделителей (длина всех строчек-разделителей) перед текущим элементом.
     */
    internal val offsetDiffs = mutableListOf<Int>(0).also { offsetDiffs ->
        this.delimiters.forEach {
            // A space at 3 and "-" at 6 give [0, 1, 2]; the list always has one more element than
            // there are delimiters.
            offsetDiffs.add(offsetDiffs.last() + it.value.length)
        }
    }

    class Delimiter(val value: String, val indexAfter: Int)

    /**
     * Declared after offsetDiffs and given the sorted list; it reads offsetDiffs through this
     * transformation on each call.
     */
    private val offsetMapping = SegmentsOffsetMapping(delimiters = this.delimiters, transformation = this)

    override fun filter(text: AnnotatedString): TransformedText {
        val res = buildString {
            text.text.forEachIndexed { index, c ->
                delimiters.firstOrNull { it.indexAfter == index }?.let { delimiter ->
                    append(delimiter.value)
                }

                append(c)
            }
        }

        return TransformedText(AnnotatedString(res), offsetMapping)
    }
}
