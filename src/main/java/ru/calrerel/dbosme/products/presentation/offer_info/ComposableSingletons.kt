/*
 * Defines reusable composable lambdas for the offer info screen as top-level values: a warning
 * snackbar host, an empty toolbar title and a back-arrow icon.
 */
package ru.calrerel.dbosme.products.presentation.offer_info

import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.WarningSnackBarHost

/**
 * Passes the snackbar state straight to WarningSnackBarHost, with null as its second argument.
 */
internal val warningSnackbarHost: @Composable (SnackbarHostState) -> Unit = { data -> WarningSnackBarHost(data, null) }

internal val emptyToolbarTitle: @Composable () -> Unit = {}

/**
 * With a null contentDescription, accessibility services announce no label for this icon.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = null
    )
}
