/*
 * Resolves the content type for an index by applying contentType to items[index].
 */
package ru.calrerel.dbosme.credit.credits.offers

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
