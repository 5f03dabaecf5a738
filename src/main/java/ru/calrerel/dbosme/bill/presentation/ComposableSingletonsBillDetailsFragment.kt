/*
 * Holds a single reusable composable lambda that draws the framework's back icon without a content
 * description.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ru.calrerel.dbosme.framework.R

internal val billDetailsBackIcon: @Composable() () -> Unit = {
    Icon(painterResource(id = R.drawable.ic_back), null)
}
