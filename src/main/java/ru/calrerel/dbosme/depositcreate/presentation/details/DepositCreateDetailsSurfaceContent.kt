/*
 * A composable that places the details screen content on a surface coloured with the theme's
 * neutral 800 colour, and passes the fragment through unchanged.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

@Composable
private fun DepositCreateDetailsSurfaceContent(
    fragment: DepositCreateDetailsFragment,
) {
    // Only the background colour is set here, so shape, elevation and content colour keep the
    // Material Surface defaults.
    Surface(
        color = MaterialTheme.colors.colorNeutral800,
    ) {
        DepositCreateDetailsContent(
            fragment = fragment,
        )
    }
}
