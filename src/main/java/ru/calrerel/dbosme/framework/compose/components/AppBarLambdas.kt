/*
 * Holds composable lambdas for an app bar, built in two identical pairs. In each pair, a close
 * icon lambda becomes the whole content of an IconButton that takes the caller's modifier.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ru.calrerel.dbosme.framework.R

internal val AppBarLambda1 = @Composable {
    Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null)
}

/**
 * The modifier lets callers place or size the button. The icon comes from AppBarLambda1, so
 * changing that lambda changes this button too.
 */
internal val AppBarLambda2 = @Composable { modifier: Modifier ->
    IconButton(
        onClick = {},
        modifier = modifier,
        content = AppBarLambda1
    )
}

internal val AppBarLambda3 = @Composable {
    Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null)
}

internal val AppBarLambda4 = @Composable { modifier: Modifier ->
    IconButton(
        onClick = {},
        modifier = modifier,
        content = AppBarLambda3
    )
}

internal val AppBarLambda5 = @Composable { modifier: Modifier ->
}
