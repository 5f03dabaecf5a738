/*
 * Maps a list index to a lazy-list key by applying key to items[index]. Keys must be unique across
 * items, and an out-of-range index throws.
 */
package ru.calrerel.dbosme.services.presentation.registry

class RegistriesItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
