/*
 * Renders the statuses page of the notification history from a view state, showing a loader, an
 * error with a retry action, an empty message, or a scrollable list. StatusesScreen picks the
 * branch. Content reports the shown statuses through a read callback and lays out the active group
 * above the archive group. GroupItems splits each group by date, and StatusItem draws one row with
 * the request number, the title and a colored state chip.
 */
package ru.calrerel.dbosme.notifications.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.Chip
import ru.calrerel.dbosme.framework.compose.components.ChipColors
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.notifications.R
import ru.calrerel.dbosme.notifications.presentation.model.Status

@Composable
internal fun StatusesScreen(
    pageStatuses: NotificationsHistoryViewModel.ViewState.PageStatuses,
) {
    // Any PageStatuses subtype not matched below falls to the else branch and draws nothing.
    when (pageStatuses) {
        NotificationsHistoryViewModel.ViewState.PageStatuses.Loading ->
            FullScreenLoader()

        is NotificationsHistoryViewModel.ViewState.PageStatuses.Error ->
            EmptyScreen(
                text = stringResource(R.string.notifications_history_statuses_error),
                onRetry = pageStatuses.callback,
            )

        is NotificationsHistoryViewModel.ViewState.PageStatuses.Content ->
            if (pageStatuses.model.statuses.active.isEmpty() && pageStatuses.model.statuses.archive.isEmpty()) {
                EmptyScreen(
                    text = stringResource(R.string.notifications_history_statuses_empty),
                )
            } else {
                Content(pageStatuses = pageStatuses)
            }

        else -> Unit
    }
}

@Composable
private fun Content(
    pageStatuses: NotificationsHistoryViewModel.ViewState.PageStatuses.Content,
) {
    // Keyed on the whole state, so the read callback runs once when Content enters composition and
    // again only when a non-equal Content value arrives, not on every recomposition. It receives
    // both the active and archive lists together.
    LaunchedEffect(key1 = pageStatuses) {
        pageStatuses.onReadNotification.invoke(pageStatuses.model.statuses)
    }
    Column(
        modifier = Modifier
            .verticalScroll(state = rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
    ) {
        // Active statuses come first in the scrolling column, with the archive group after them.
        GroupItems(
            statuses = pageStatuses.model.statuses.active,
            title = stringResource(R.string.notifications_history_statuses_active_title),
        )
        GroupItems(
            statuses = pageStatuses.model.statuses.archive,
            title = stringResource(R.string.notifications_history_statuses_archive_title),
        )
    }
}

@Composable
private fun GroupItems(statuses: List<Status>, title: String) {
    // An empty group emits nothing, not even its spacers, so it leaves no gap in the column.
    if (statuses.isNotEmpty()) {
        Spacer(
            modifier = Modifier
                .height(42.dp),
        )
        Text(
            text = title,
            style = MaterialTheme.typography.title_S_20_Medium,
        )
        // groupBy keeps the order of first appearance rather than sorting. Statuses dated A, B, A
        // give an A header with two rows, then a B header with one row.
        statuses.groupBy { it.date }
            .forEach { (date, statuses) ->
                Spacer(
                    modifier = Modifier
                        .height(22.dp),
                )
                Text(
                    text = date,
                    style = MaterialTheme.typography.text_L_17_Medium,
                )
                // Each row gets a 20dp spacer above it, and the group ends with another 20dp
                // spacer after its last date block.
                statuses.forEach { status ->
                    Spacer(
                        modifier = Modifier
                            .height(20.dp),
                    )
                    StatusItem(status = status)
                }
            }
        Spacer(
            modifier = Modifier
                .height(20.dp),
        )
    }
}

@Composable
private fun StatusItem(status: Status) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            // The request id is passed as the single format argument of the number-prefix string
            // resource.
            Text(
                text = stringResource(
                    R.string.notifications_history_statuses_number_prefix,
                    status.requestId
                ),
                style = MaterialTheme.typography.text_L_17_Regular,
            )
            Text(
                text = status.title,
                style =
                    MaterialTheme.typography.text_M_14_Regular.merge(
                        TextStyle(color = MaterialTheme.colors.colorNeutral300)
                    ),
            )
        }
        // The chip starts from the default colors, and copy replaces its first two positional
        // parameters with the status's text and background colors.
        Chip(
            text = status.state,
            textPadding = PaddingValues(
                start = 6.dp,
                top = 2.dp,
                end = 6.dp,
                bottom = 3.dp,
            ),
            cornersRadius = 6.dp,
            chipColors =
                ChipColors.Default().copy(
                    status.textColor,
                    status.backgroundColor
                ),
        )
    }
}
