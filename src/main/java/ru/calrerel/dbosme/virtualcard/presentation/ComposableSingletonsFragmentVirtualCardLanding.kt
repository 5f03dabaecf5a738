/*
 * Holds two reusable composable lambdas created once in this object: one draws nothing, and the
 * other draws the back arrow icon without a content description.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.calrerel.dbosme.framework.R

internal object ComposableSingletonsFragmentVirtualCardLanding {

    // Empty composable content
    internal val emptyContent: @Composable () -> Unit = {}

    internal val backIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_back), null)
    }
}
