/*
 * Supplies sample NotificationHistoryElementModel values to Compose previews of the notification
 * details screen.
 */
package ru.calrerel.dbosme.notifications.details

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.notifications.api.data.model.NotificationHistoryElementApiModel
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

internal class NotificationsDetailsScreenViewStateProvider : PreviewParameterProvider<NotificationHistoryElementModel> {
    /**
     * Base sample with a long text and an empty deep link and status; false is passed as the
     * model's second constructor argument.
     */
    private val element = NotificationHistoryElementModel(
        NotificationHistoryElementApiModel(
            title = "Заголовок",
            text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
            requestId = "1",
            deepLink = "",
            date = "2022-09-12T11:00:28+0300",
            status = ""
        ),
        false
    )

    /**
     * Three variants: the base, one with short text, and one with a non-empty deep link. Each copy
     * gets its own requestId, so previews cover long text, short text and the deep-link case.
     */
    override val values: Sequence<NotificationHistoryElementModel> = sequenceOf(
        element,
        element.copy(text = "коротко", requestId = "2"),
        element.copy(requestId = "3", deepLink = "some deeplink", isUnread = false)
    )
}
