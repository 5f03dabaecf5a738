/*
 * Shows one notification history entry as a full-screen details view. NotificationDetailsScreen
 * builds a Scaffold with the private AppBar on top. Its body stacks the entry's date and time,
 * then its optional title, text and deep-link prompt. Back navigation goes through the back-press
 * dispatcher read from the composition, and deep-link handling is handed to the caller through a
 * callback. The file keeps no state of its own and only renders the model it is given.
 */
package ru.calrerel.dbosme.notifications.details

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

/**
 * Top bar with an empty title and only a back arrow; the click is passed unchanged to
 * onBackPressed, so the caller decides what going back does.
 */
@Composable
private fun AppBar(onBackPressed: () -> Unit) {
    TopAppBar(
        title = { },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                // The arrow is tinted white explicitly rather than taking the theme's content
                // color, and the bar below has zero elevation, so no shadow separates it from the
                // content.
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "go back",
                    tint = Color.White
                )
            }
        },
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp
    )
}

/**
 * Renders state read-only; onDeepLinkClicked receives the model's deepLink string as stored, and
 * only when the user taps the details label.
 */
@Composable
fun NotificationDetailsScreen(
    state: NotificationHistoryElementModel,
    onDeepLinkClicked: (String) -> Unit
) {
    // No back-press dispatcher owner may be provided in the composition, so both the lookup and
    // the later call use safe calls; in that case tapping back does nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            AppBar(
                onBackPressed = { onBackPressedDispatcher?.onBackPressed() }
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
            ) {
                // SpaceBetween pins the date to the start and the time to the end of the row; both
                // strings are shown verbatim, so any formatting must already be done in the model.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = state.date,
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.title_S_20_Medium
                    )
                    Text(
                        text = state.time,
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }
                // Title, text and deep link are each optional: a null field emits no composable,
                // so its top padding is dropped too and the next present item moves up.
                state.title?.let { title ->
                    Text(
                        text = title,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_L_17_Medium
                    )
                }
                state.text?.let { text ->
                    Text(
                        text = text,
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_L_17_Regular
                    )
                }
                // The tappable label is a fixed localized string, not the link itself; the link
                // value is captured in the click lambda and passed out.
                state.deepLink?.let { deepLink ->
                    Text(
                        text = stringResource(R.string.framework_more_details),
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clickable { onDeepLinkClicked(deepLink) },
                        color = MaterialTheme.colors.colorBlue100,
                        style = MaterialTheme.typography.text_L_17_Regular
                    )
                }
            }
        }
    )
}

/**
 * Drives the real screen with a no-op deep-link callback, so taps on the details label have no
 * effect here.
 */
@Preview
@Composable
fun NotificationDetailsScreenPreview(state: NotificationHistoryElementModel) {
    NotificationDetailsScreen(state, {})
}
