/*
 * Gives each status-tab position its lazy-list key by passing items[index] to key. Keys must stay
 * unique among items, and an index outside items throws.
 */
package ru.calrerel.dbosme.services.presentation.registry

class RegistriesStatusTabsItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
