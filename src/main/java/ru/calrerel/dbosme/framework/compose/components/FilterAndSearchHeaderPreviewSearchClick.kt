/*
 * Search handler that accepts the flag and discards it, changing nothing on invocation.
 */
package ru.calrerel.dbosme.framework.compose.components

private object FilterAndSearchHeaderPreviewSearchClick : (Boolean) -> Unit {
    override fun invoke(searchMode: Boolean) = Unit
}
