/*
 * Holds a composable lambda that draws the framework's back icon, with no content description for
 * accessibility services.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ru.calrerel.dbosme.framework.R

internal val depositCreateBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = null
    )
}
