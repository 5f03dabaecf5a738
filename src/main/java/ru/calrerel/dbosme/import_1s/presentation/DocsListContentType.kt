package ru.calrerel.dbosme.import_1s.presentation

/**
 * Maps an item index of the docs list to the content type of the item at that index.
 */
class DocsListContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
