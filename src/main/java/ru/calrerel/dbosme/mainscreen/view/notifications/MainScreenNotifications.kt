/*
 * Draws the main screen's bell and the status notices beneath it from a view model's state, and
 * routes taps either to the caller or to that view model. The caller triggers reloads by passing
 * an update id and a statuses flag, which reach the view model whenever either changes. The view
 * model's LiveData then feeds the state back here. Tapping the bell hands the current history list
 * to the caller, while tapping a notice goes to the view model.
 */
package ru.calrerel.dbosme.mainscreen.view.notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.background
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.mainscreen.R
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

/**
 * The bell of the main screen with a dot while something is unread, and the application status
 * notices under it; tapping a notice marks the notices read.
 */
object MainScreenNotifications {

    @Composable
    fun Render(
        notificationsUpdateId: Long?,
        notifications: Boolean,
        onOpenHistory: (List<NotificationHistoryElementModel>) -> Unit,
    ) {
        // Resolved through Koin, so one instance is kept across recompositions for the current
        // view model store owner.
        val viewModel: MainScreenNotificationsViewModel = koinViewModel()
        // Starts from the view model's current state rather than waiting for the LiveData to emit.
        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
        // Re-runs when either key changes, but the view model ignores an id it has already seen,
        // so a flipped flag with the same id reloads nothing.
        LaunchedEffect(notificationsUpdateId, notifications) {
            viewModel.onUpdateIdChanged(notificationsUpdateId, notifications)
        }
        Column(horizontalAlignment = Alignment.End) {
            Box(Modifier.clickable { onOpenHistory(state.history) }) {
                Icon(painter = painterResource(R.drawable.ic_bell), contentDescription = null, tint = MaterialTheme.colors.colorNeutral100)
                // The dot shows while any notice is listed or any history entry is unread.
                if (state.hasUnread) {
                    Box(Modifier.align(Alignment.TopEnd).size(8.dp).clip(CircleShape).background(MaterialTheme.colors.colorRed100))
                }
            }
            // A tap on any one notice marks every shown notice read, not only that one.
            state.notices.forEach { notice ->
                Text(
                    text = "${notice.title}: ${notice.state}",
                    modifier = Modifier.padding(top = 4.dp).widthIn(max = 160.dp).clickable { viewModel.onNoticesRead() },
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
    }
}
