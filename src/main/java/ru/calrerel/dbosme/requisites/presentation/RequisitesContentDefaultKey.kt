/*
 * Key selector that maps every item to null, giving no item an explicit key.
 */
package ru.calrerel.dbosme.requisites.presentation

internal object RequisitesContentDefaultKey : (Any?) -> Any? {
    override operator fun invoke(item: Any?) = null
}
