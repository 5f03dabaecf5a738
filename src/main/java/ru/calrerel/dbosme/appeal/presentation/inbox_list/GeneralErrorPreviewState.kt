package ru.calrerel.dbosme.appeal.presentation.inbox_list

/**
 * No-op callback for previews that need an error-state action.
 */
private object GeneralErrorPreviewState : () -> Unit {
    override fun invoke() {
        // Empty implementation for preview
    }
}
