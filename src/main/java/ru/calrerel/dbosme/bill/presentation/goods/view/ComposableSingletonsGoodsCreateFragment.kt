/*
 * Supplies a shared composable that draws the back drawable as an icon with no content
 * description.
 */
package ru.calrerel.dbosme.bill.presentation.goods.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ru.calrerel.dbosme.framework.R

internal val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = null
    )
}
