/*
 * Defines fixed composable lambdas for the bill list screen: a title, a back icon, a snackbar host
 * and a loading row. Each is a top-level val, so callers reuse one lambda instance across
 * recompositions instead of building a new one each time. Strings come from the bill module's
 * resources, while the back drawable comes from the framework module through the aliased import.
 * The loader lambda extends LazyItemScope, so it can only be passed as item content of a lazy
 * list.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.SpinnersSize
import ru.calrerel.dbosme.framework.compose.components.WarningSnackBarHost
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium

internal val billListTitle: @Composable() () -> Unit = {
    Text(
        stringResource(id = R.string.bill_list_title),
        style = MaterialTheme.typography.text_L_17_Medium
    )
}

/**
 * A null content description marks the icon as decorative, so accessibility services do not
 * announce it.
 */
internal val billListBackIcon: @Composable() () -> Unit = {
    Icon(painterResource(id = FrameworkR.drawable.ic_back), null)
}

/**
 * The host state is forwarded unchanged; the remaining arguments are fixed values defined by
 * WarningSnackBarHost's own parameters.
 */
internal val billListSnackbarHost: @Composable() (snackbarHostState: SnackbarHostState) -> Unit =
    { snackbarHostState ->
        WarningSnackBarHost(snackbarHostState, null, 1, true)
    }

// Loading indicator shown as an item at the end of the bill list
internal val billListLoaderItem: @Composable() LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The enclosing Box limits the loader to a full-width, centred row padded 8 dp above and
        // 12 dp below.
        FullScreenLoader(size = SpinnersSize.MEDIUM)
    }
}
