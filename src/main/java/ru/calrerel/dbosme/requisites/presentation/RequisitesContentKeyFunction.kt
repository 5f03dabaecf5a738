/*
 * Adapts an item-based key selector to the index-based form a lazy list uses, by looking up the
 * item at the index first.
 */
package ru.calrerel.dbosme.requisites.presentation

import ru.calrerel.dbosme.requisites.viewmodel.RequisitesItem

internal class RequisitesContentKeyFunction(
    private val key: Function1<Any?, Any?>,
    private val items: List<RequisitesItem>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int) = key(items[index])
}
