/*
 * Top app bar for the dialogs screen with a localized title, whose back button goes through
 * BackPressClick to the optional dispatcher.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.framework.compose.components.AppBar

private class DialogsScreenTopBar(
    private val onBackPressedDispatcher: OnBackPressedDispatcher?
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // stringResource reads the composition's resources, so the title follows locale changes
        // when this recomposes.
        AppBar(
            title = stringResource(id = R.string.appeal_main_title_new),
            onBackPressed = BackPressClick(onBackPressedDispatcher)
        )
    }
}
