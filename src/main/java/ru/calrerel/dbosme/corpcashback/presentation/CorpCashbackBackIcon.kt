/*
 * Composable lambda that draws the back arrow from the framework's drawables. With a null
 * contentDescription, accessibility services treat the icon as decorative.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ru.calrerel.dbosme.framework.R

internal val CorpCashbackBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = null
    )
}
