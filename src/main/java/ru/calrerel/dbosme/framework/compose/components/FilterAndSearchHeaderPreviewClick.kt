/*
 * Click handler that ignores each invocation, for spots needing a callback but no effect.
 */
package ru.calrerel.dbosme.framework.compose.components

private object FilterAndSearchHeaderPreviewClick : () -> Unit {
    override fun invoke() = Unit
}
