/*
 * Returns null as the content type of every status-tab item, so Compose treats them all as one
 * reusable type.
 */
package ru.calrerel.dbosme.services.presentation.registry

object RegistriesStatusTabsTypeNull : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
