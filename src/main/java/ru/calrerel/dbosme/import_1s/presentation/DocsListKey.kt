package ru.calrerel.dbosme.import_1s.presentation

/**
 * Maps an item index of the docs list to the key of the item at that index.
 */
class DocsListKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
