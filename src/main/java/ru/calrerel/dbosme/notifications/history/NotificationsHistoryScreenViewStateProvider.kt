/*
 * Supplies Compose previews with sample PageInformation states for the history screen: loading, an
 * error, empty content, and a three-item list shown with next-page waiting, loading and error. The
 * items are copies of one sample element that vary only the text, request id and unread flag.
 */
package ru.calrerel.dbosme.notifications.history

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.notifications.api.data.model.NotificationHistoryElementApiModel
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

internal class NotificationsHistoryScreenViewStateProvider :
    PreviewParameterProvider<NotificationsHistoryViewModel.ViewState.PageInformation> {

    /**
     * A single sample element wrapping an API model. The other list entries are copies of it, so a
     * change here shows up in every preview item.
     */
    private val element = NotificationHistoryElementModel(
        NotificationHistoryElementApiModel(
            "Заголовок",
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
            "1",
            "",
            "2022-09-12T11:00:28+0300",
            null
        ),
        false
    )

    /**
     * Three items with request ids "1", "2" and "3": the sample itself, a variant with short text
     * and a variant with isUnread set to false.
     */
    private val list = listOf(
        element,
        element.copy(text = "коротко", requestId = "2"),
        element.copy(requestId = "3", isUnread = false)
    )

    /**
     * Each value becomes its own preview. The Error and NextPageState.Error lambdas are empty, and
     * every Content case has isRefreshing false and isUnreadStatuses true.
     */
    override val values = sequenceOf(
        NotificationsHistoryViewModel.ViewState.PageInformation.Loading,
        NotificationsHistoryViewModel.ViewState.PageInformation.Error(
            ErrorScreenType.GeneralError()
        ) { },
        NotificationsHistoryViewModel.ViewState.PageInformation.Content(
            emptyList(),
            NotificationsHistoryViewModel.ViewState.PageInformation.Content.NextPageState.WaitingForScrollTrigger,
            isRefreshing = false,
            isUnreadStatuses = true
        ),
        NotificationsHistoryViewModel.ViewState.PageInformation.Content(
            list,
            NotificationsHistoryViewModel.ViewState.PageInformation.Content.NextPageState.WaitingForScrollTrigger,
            isRefreshing = false,
            isUnreadStatuses = true
        ),
        NotificationsHistoryViewModel.ViewState.PageInformation.Content(
            list,
            NotificationsHistoryViewModel.ViewState.PageInformation.Content.NextPageState.Loading,
            isRefreshing = false,
            isUnreadStatuses = true
        ),
        NotificationsHistoryViewModel.ViewState.PageInformation.Content(
            list,
            NotificationsHistoryViewModel.ViewState.PageInformation.Content.NextPageState.Error { },
            isRefreshing = false,
            isUnreadStatuses = true
        ),
    )
}
