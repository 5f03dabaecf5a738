/*
 * Shows a full-width loading spinner for the appeal inbox, using the theme's neutral 100 colour
 * and wrapped in UiKitTheme so that MaterialTheme reads that theme's palette.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.money.uikit.compose.components.spinner.SpinnerDS
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100

@Composable
internal fun AppealInboxSpinner() {
    UiKitTheme {
        SpinnerDS(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.colorNeutral100,
        )
    }
}
