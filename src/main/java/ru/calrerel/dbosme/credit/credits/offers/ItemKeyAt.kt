/*
 * Resolves a key for an index by applying key to items[index].
 */
package ru.calrerel.dbosme.credit.credits.offers

private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key.invoke(items[index])
}
