package ru.calrerel.dbosme.appeal.presentation.inbox_list

/**
 * No-op callback for previews that need a network-error action.
 */
private object NetworkErrorPreviewState : () -> Unit {
    override fun invoke() {
        // Empty implementation for preview
    }
}
