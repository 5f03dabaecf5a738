/*
 * Turns a flag-taking search callback into a plain click that always passes false.
 */
package ru.calrerel.dbosme.framework.compose.components

private class FilterAndSearchHeaderSearchClick(
    private val onSearchClick: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() = onSearchClick(false)
}
