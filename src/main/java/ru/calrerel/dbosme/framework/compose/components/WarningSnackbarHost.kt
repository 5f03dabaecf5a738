/*
 * Shows Material snackbars and draws them in a custom style. showSnackBar suspends on the
 * scaffold's SnackbarHostState until the snackbar closes, then calls either the dismiss callback
 * or the action callback depending on the result. ErrorSnackBar starts that call from composition,
 * while WarningSnackBarHost decides how each queued snackbar looks: an optional icon, a message
 * faded at its clipped end, an optional divider and a clickable action label. The action label's
 * click feeds back into the suspended showSnackBar call, which then routes to its callback.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarBackground
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.exhaustive

@Composable
fun ErrorSnackBar(
    scaffoldState: ScaffoldState,
    message: String,
    action: String,
    actionClicked: () -> Unit,
    dismissAction: () -> Unit = {}
) {
    // Keyed only on the host state, so the effect runs once per host instance; a recomposition
    // with a new message or new callbacks does not show another snackbar. Leaving composition
    // cancels the coroutine, so neither callback runs.
    LaunchedEffect(scaffoldState.snackbarHostState) {
        showSnackBar(
            scaffoldState = scaffoldState,
            message = message,
            action = action,
            actionClicked = actionClicked,
            dismissAction = dismissAction
        )
    }
}

/**
 * Renders every snackbar shown through this host state; it does not show anything by itself and
 * relies on showSnackBar or similar calls to queue data.
 */
@Composable
fun WarningSnackBarHost(
    snackbarHostState: SnackbarHostState,
    startIconId: Int? = UikitDrawableIds.drawableIdAltF,
    maxLines: Int = 1,
    withDivider: Boolean = false
) {
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { snackbarData ->
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colors.colorSnackbarBackground
            ) {
                // IntrinsicSize.Min sizes the row to its tallest child, which gives the divider's
                // fillMaxHeight a finite height instead of taking the full incoming constraint.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .padding(vertical = 8.dp)
                        .padding(start = 12.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null id drops the icon entirely, and the message then starts at the row's
                    // start padding.
                    startIconId?.let {
                        Image(
                            painterResource(id = it),
                            contentDescription = null
                        )
                    }

                    // weight(1f) lets the message take only the width left after the icon, divider
                    // and action label are measured, so a long message never pushes the action off
                    // screen.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                    ) {
                        // The style is read once so the fade's height below matches exactly one
                        // text line, for example one line of text_L_17_Regular for the default
                        // maxLines of 1.
                        val textStyle = MaterialTheme.typography.text_L_17_Regular
                        // Clip rather than Ellipsis leaves the cut text under the gradient
                        // overlay, which is bottom-end aligned and so covers only the last visible
                        // line.
                        Text(
                            text = snackbarData.message,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.colorNeutral800,
                            overflow = TextOverflow.Clip,
                            maxLines = maxLines,
                            style = textStyle
                        )

                        // Fades the clipped end of the message into the snackbar background
                        Spacer(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .size(
                                    width = 32.dp,
                                    height = with(LocalDensity.current) { textStyle.lineHeight.toDp() }
                                )
                                .background(
                                    Brush.horizontalGradient(
                                        listOf(
                                            Color.Transparent,
                                            MaterialTheme.colors.colorSnackbarBackground
                                        )
                                    )
                                )
                        )
                    }

                    // The divider is 0.5dp wide and gets its height from the row's intrinsic
                    // height.
                    if (withDivider) {
                        Divider(
                            modifier = Modifier
                                .padding(start = 4.dp, end = 12.dp)
                                .fillMaxHeight()
                                .width(0.5.dp),
                            color = MaterialTheme.colors.colorSnackbarDivider
                        )
                    }

                    // actionLabel is null when showSnackbar got no action, and then no clickable
                    // label is drawn.
                    snackbarData.actionLabel?.let {
                        Text(
                            text = it,
                            modifier = Modifier.clickable {
                                // Completes the pending showSnackbar call with ActionPerformed,
                                // which makes showSnackBar invoke its actionClicked.
                                snackbarData.performAction()
                            },
                            color = MaterialTheme.colors.colorNeutral800,
                            style = MaterialTheme.typography.text_L_17_Medium,
                        )
                    }
                }
            }
        }
    )
}

/**
 * Must be called from a coroutine. The host shows one snackbar at a time, so this call can wait
 * behind an earlier one before it appears. With the default Indefinite duration and no action, the
 * snackbar stays until it is dismissed elsewhere or the coroutine is cancelled.
 */
suspend fun showSnackBar(
    scaffoldState: ScaffoldState,
    message: String,
    action: String? = null,
    duration: SnackbarDuration = SnackbarDuration.Indefinite,
    actionClicked: (() -> Unit)? = null,
    dismissAction: () -> Unit = {}
) {
    when (
        scaffoldState.snackbarHostState.showSnackbar(
            message,
            action,
            duration
        )
    ) {
        SnackbarResult.Dismissed -> dismissAction()
        // A null actionClicked means a tap on the action only closes the snackbar.
        SnackbarResult.ActionPerformed -> actionClicked?.invoke()
    }.exhaustive
}
