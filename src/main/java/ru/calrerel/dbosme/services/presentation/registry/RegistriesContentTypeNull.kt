/*
 * Gives null as the content type for every item. Compose lazy lists treat null as a valid type, so
 * all such items count as reusable for one another.
 */
package ru.calrerel.dbosme.services.presentation.registry

object RegistriesContentTypeNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
