/*
 * Pairs a result-screen button label with its click handler. The companion factories read the
 * label from string resources, so they can only be called inside a composition.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.R

data class ResultScreenButtonData(
    val text: String,
    val onClick: () -> Unit,
) {

    companion object {

        /**
         * Each factory passes the handler through unchanged and differs only in which string
         * resource becomes the label.
         */
        @Composable
        fun retry(
            onClick: () -> Unit,
        ): ResultScreenButtonData =
            ResultScreenButtonData(
                text = stringResource(R.string.framework_action_retry),
                onClick = onClick,
            )

        @Composable
        fun navigateToMainPage(
            onClick: () -> Unit,
        ): ResultScreenButtonData =
            ResultScreenButtonData(
                text = stringResource(R.string.framework_action_go_to_main),
                onClick = onClick,
            )

        @Composable
        fun close(
            onClick: () -> Unit,
        ): ResultScreenButtonData =
            ResultScreenButtonData(
                text = stringResource(R.string.result_close_text),
                onClick = onClick,
            )
    }
}
