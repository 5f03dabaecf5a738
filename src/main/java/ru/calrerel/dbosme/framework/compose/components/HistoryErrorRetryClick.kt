/*
 * Maps a tap offset within annotated retry text to the retry action, firing it only when a
 * RETRY_HISTORY_CLICKABLE_TEXT annotation covers that offset; taps elsewhere do nothing.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.ui.text.AnnotatedString

internal class HistoryErrorRetryClick(
    private val retryBtnText: AnnotatedString,
    private val onRetryAction: () -> Unit
) : (Int) -> Unit {

    override fun invoke(offset: Int) {
        retryBtnText.getStringAnnotations(
            "RETRY_HISTORY_CLICKABLE_TEXT", offset, offset
        ).firstOrNull()?.let {
            onRetryAction.invoke()
        }
    }
}
