/*
 * Callback object whose invocation does nothing and returns Unit, usable wherever a click handler
 * must be supplied.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

private object GeneralErrorPreviewState : (() -> Unit) {
    override fun invoke() = Unit
}
