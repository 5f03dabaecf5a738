/*
 * Turns a per-item content-type function into a per-index one by looking up items[index], which
 * matches the index-based contentType shape of lazy lists. An index outside items throws
 * IndexOutOfBoundsException.
 */
package ru.calrerel.dbosme.services.presentation.registry

class RegistriesContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
