/*
 * Wraps the company card row in a Crossfade keyed on whether company change is enabled, so
 * flipping that flag animates between the two versions of the row.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.utils.emptyString

@Composable
internal fun CompanyCardContent(
    isCompanyChangeEnabled: Boolean,
    onClick: () -> Unit,
    state: MoreViewModel.MoreViewState,
    fragment: MoreFragment,
    companyName: String
) {
    // The row gets the crossfade's own isEnabled, not the parameter, so the outgoing frame keeps
    // drawing with the old value during the transition.
    Crossfade(
        targetState = isCompanyChangeEnabled,
        label = emptyString()
    ) { isEnabled ->
        CompanyCardRow(
            onClick = onClick,
            state = state,
            fragment = fragment,
            companyName = companyName,
            isCompanyChangeEnabled = isEnabled
        )
    }
}
