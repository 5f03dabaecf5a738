/*
 * Wraps a filter callback as a function object; invoking it simply forwards to that callback.
 */
package ru.calrerel.dbosme.framework.compose.components

private class FilterAndSearchHeaderFilterClick(
    private val onFilterClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onFilterClick()
}
