/*
 * Draws a full-width top bar with a back icon pinned to the start edge and a one-line title
 * centred across the bar. The caller passes the title and icon as resource ids plus a back
 * callback. Colour, elevation and padding default to theme values and the status-bar insets, and
 * the padding is worked out from the current layout direction.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightHeadline

/**
 * The colour and padding defaults read the theme and composition locals, so they are evaluated
 * again each time the caller recomposes.
 */
@Composable
fun AppBar(
    @StringRes text: Int,
    @DrawableRes icon: Int = R.drawable.ic_back2,
    backgroundColor: Color = MaterialTheme.colors.colorNeutral800,
    elevation: Dp = 0.dp,
    // Status bar insets with an extra horizontal margin and no bottom padding
    contentPadding: PaddingValues =
        WindowInsets.statusBars
            .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
            .asPaddingValues().let {
            // Start and end are resolved against LocalLayoutDirection, so the extra
            // framework_dimen_20 lands on the visual start and end edges in both left-to-right and
            // right-to-left layouts.
            PaddingValues(
                start = it.calculateStartPadding(LocalLayoutDirection.current) +
                        dimensionResource(id = R.dimen.framework_dimen_20),
                top = it.calculateTopPadding(),
                end = it.calculateEndPadding(LocalLayoutDirection.current) +
                        dimensionResource(id = R.dimen.framework_dimen_20),
                bottom = 0.dp
            )
        },
    onBackPressed: () -> Unit
){
    // Only contentPadding keeps the bar clear of the status bar, so a caller who overrides it must
    // include the status-bar inset themselves.
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = backgroundColor,
        elevation = elevation,
        contentPadding = contentPadding
    ) {
        // The icon and title share one Box layer, so the title centres on the full bar width
        // rather than on the space left after the icon. heightIn keeps the bar at least
        // framework_dimen_48 tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = dimensionResource(id = R.dimen.framework_dimen_48))
        ) {
            IconButton(
                onClick = onBackPressed,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.framework_dimen_24))
                    .align(Alignment.CenterStart)
            ) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null
                )
            }
            // The framework_dimen_28 padding is symmetric, so the title stays centred while
            // clearing the framework_dimen_24 icon at the start. A long title is cut off at one
            // line with no ellipsis.
            Text(
                text = stringResource(id = text),
                modifier = Modifier
                    .padding(
                        horizontal =
                        dimensionResource(id = R.dimen.framework_dimen_28)
                    )
                    .align(Alignment.Center),
                color = MaterialTheme.colors.textLightHeadline,
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = MaterialTheme.typography.text_L_17_Regular
            )
        }
    }
}
