/*
 * Renders the information tab of the notification history: a state switch picks a loader, a
 * full-screen error with retry and close, an empty-state message, or a paged list. The list does
 * not change state itself; it reports events to the view model through one onViewEvent callback.
 * These events are a pagination trigger, an item being shown and an item being clicked. A trailing
 * list item mirrors the next-page state as a loader, a retry row or nothing. Each notification row
 * shows the date, an unread dot, the time, a logo, an optional title and text, and an arrow.
 */
package ru.calrerel.dbosme.notifications.history

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.notifications.R
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

/**
 * Draws the non-empty list, because InformationScreen sends an empty content list to EmptyScreen
 * instead.
 */
@Composable
private fun Content(
    state: NotificationsHistoryViewModel.ViewState.PageInformation.Content,
    onViewEvent: (NotificationsHistoryViewModel.ViewEvent) -> Unit
) {
    // LazyColumn composes only the rows near the viewport, so the per-item side effects below run
    // as rows scroll into view, not for the whole list at once.
    LazyColumn(Modifier.fillMaxSize()) {
        // Keying by requestId keeps each row's composition, and its LaunchedEffect, tied to the
        // same notification when pages are appended. requestId values must be unique within
        // content, because LazyColumn fails on duplicate keys.
        items(
            count = state.content.size,
            key = { state.content[it].requestId }
        ) {
            // The event is sent straight from composition, not from an effect, so it fires again
            // on every recomposition of this item and the view model can receive it repeatedly.
            if (state.shouldTriggerPagination(it)) {
                onViewEvent(NotificationsHistoryViewModel.ViewEvent.OnPaginationScrollTriggered)
            }

            val model = state.content[it]
            // With Unit as key, the effect runs once each time the item enters composition.
            // Scrolling the row away and back disposes and relaunches it, so OnItemDisplayed can
            // be sent more than once for the same model.
            LaunchedEffect(key1 = Unit, block = {
                onViewEvent(NotificationsHistoryViewModel.ViewEvent.OnItemDisplayed(model))
            })

            NotificationElement(
                model = model,
                onClick = {
                    onViewEvent(NotificationsHistoryViewModel.ViewEvent.OnItemClicked(model))
                }
            )
        }


        // pagination progress + pagination load error mechanic
        item(
            key = state.nextPageState.toString()
        ) {
            // The item key is the string form of nextPageState, so a change of state gives a new
            // key and replaces this trailing item rather than updating it.
            when (val currentState = state.nextPageState) {
                is NotificationsHistoryViewModel.ViewState.PageInformation.Content.NextPageState.Error -> {
                    // The retry action comes from the Error state itself, so the view model
                    // decides what a retry reloads.
                    PaginationErrorElement(onClick = currentState.callback)
                }

                NotificationsHistoryViewModel.ViewState.PageInformation.Content.NextPageState.Loading -> {
                    FullScreenLoader()
                }

                // In these two states the trailing item is still in the list but draws nothing.
                NotificationsHistoryViewModel.ViewState.PageInformation.Content.NextPageState.WaitingForScrollTrigger,
                NotificationsHistoryViewModel.ViewState.PageInformation.Content.NextPageState.PaginationDisabled -> Unit
            }
        }
    }
}

/**
 * Chooses the view from the page state. Only the Error branch uses onCloseClick, and the Content
 * branch reaches the list only when content is not empty.
 */
@Composable
internal fun InformationScreen(
    information: NotificationsHistoryViewModel.ViewState.PageInformation,
    onViewEvent: (NotificationsHistoryViewModel.ViewEvent) -> Unit,
    onCloseClick: () -> Unit
) {
    when (information) {
        NotificationsHistoryViewModel.ViewState.PageInformation.Loading -> FullScreenLoader()
        is NotificationsHistoryViewModel.ViewState.PageInformation.Error -> ErrorScreenCell(
            type = information.error,
            onRetryClick = information.callback,
            onCloseClick = onCloseClick
        )
        is NotificationsHistoryViewModel.ViewState.PageInformation.Content -> {
            if (information.content.isEmpty()) {
                EmptyScreen(stringResource(id = R.string.notifications_history_information_empty))
            } else {
                Content(information, onViewEvent)
            }
        }
    }
}

/**
 * One notification row. The whole column is clickable, so a tap anywhere on the row, divider
 * included, calls onClick.
 */
@Composable
private fun NotificationElement(
    model: NotificationHistoryElementModel,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 18.dp, bottom = 8.dp)
        ) {
            // Weight 1f lets the date take all the free width, which pushes the unread dot and the
            // time to the end of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = model.date,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Medium,
            )

            if (model.isUnread) {
                // The colour is read here because the Canvas draw block is not composable and
                // cannot read MaterialTheme.
                val red100Color = MaterialTheme.colors.colorRed100
                Canvas(modifier = Modifier
                    .padding(top = 6.dp, end = 4.dp)
                    .size(8.dp)
                ) {
                    // With no radius or center given, the circle fills the 8dp canvas.
                    drawCircle(
                        color = red100Color,
                    )
                }
            }

            Text(
                text = model.time,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
            )


        }

        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 16.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_notifications_logo),
                contentDescription = null
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f)
            ) {
                // Title and text are optional and are skipped when null. The title is cut to one
                // line and the text to three, both with an ellipsis.
                model.title?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colors.colorNeutral100,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.text_L_17_Medium
                    )
                }

                model.text?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colors.colorNeutral100,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.text_L_17_Regular
                    )
                }
            }

            // The trailing arrow sits outside the weighted column, so long text wraps before it
            // and never pushes it off screen.
            Image(
                modifier = Modifier
                    .padding(horizontal = 9.dp, vertical = 6.dp),
                painter = painterResource(id = FrameworkR.drawable.ic_arrow_right_grey),
                contentDescription = null
            )
        }

        // The start inset lines the divider up under the text rather than the screen edge.
        Divider(
            modifier = Modifier.padding(start = 72.dp, end = 16.dp),
            color = MaterialTheme.colors.colorNeutral600,
        )
    }
}

/**
 * Composable responsible for displaying an error when the second and further
 * next pages cannot be loaded.
 *
 * Shows the localized load error message and a retry button.
 */
@Composable
private fun PaginationErrorElement(
    onClick: () -> Unit
) {
    // SpaceBetween places the error message at the start and the retry button at the end, while
    // CenterVertically lines them up when the text wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 36.dp, end = 20.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(FrameworkR.string.framework_error_load),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular
        )

        // The retry click is forwarded unchanged, so it runs the callback carried by the Error
        // next-page state.
        ButtonCell3(
            text = stringResource(id = FrameworkR.string.framework_action_retry),
            onClick = onClick
        )
    }
}
