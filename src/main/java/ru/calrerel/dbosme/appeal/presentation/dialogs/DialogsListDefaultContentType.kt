/*
 * Content-type function that returns null for every item, so all rows share one content type.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

internal object DialogsListDefaultContentType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
