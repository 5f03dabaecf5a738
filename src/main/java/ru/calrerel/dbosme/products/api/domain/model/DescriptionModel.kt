/*
 * Holds text with URL indices and URL data keyed by index, plus formatting marker characters and a
 * click tag.
 */
package ru.calrerel.dbosme.products.api.domain.model

class DescriptionModel(
    val fullText: String,
    val urlIndices: List<Int>,
    val urlElements: Map<Int, UrlData>,
) {
    companion object {
        const val CLICKABLE_TEXT_TAG = "clickable.text.tag"
        const val BOLD_SYMBOL = '*'
        const val ITALIC_SYMBOL = '_'
        const val SUPERSCRIPT_SYMBOL = '^'
    }
}
