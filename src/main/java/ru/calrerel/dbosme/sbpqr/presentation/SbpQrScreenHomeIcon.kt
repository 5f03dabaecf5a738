/*
 * Composable lambda that loads the ic_home drawable as a painter and draws it with
 * SbpCardDefaults.Icon.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.calrerel.dbosme.sbpqr.R

internal val sbpQrScreenHomeIcon: @Composable () -> Unit = {
    SbpCardDefaults.Icon(
        painterResource(R.drawable.ic_home)
    )
}
