/*
 * Converts domain status objects into presentation models, turning color strings into Compose
 * colors and dates into display text.
 */
@file:JvmName("StatusListModelKt")

package ru.calrerel.dbosme.notifications.presentation.model

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.notifications.api.domain.model.IStatus
import ru.calrerel.dbosme.notifications.api.domain.model.IStatusListResponse

/**
 * Copies the fields in order, parsing both colors and formatting updateDate without the year.
 */
fun IStatus.mapToPresentation() = Status(
    requestId,
    status,
    backgroundColor.parseColor(),
    textColor.parseColor(),
    title,
    DateUtil.formatDateMonthLetterWithoutYear(updateDate),
    notifications
)

/**
 * A malformed color string falls back to Color.Unspecified, so one bad value does not fail the whole
 * mapping.
 */
private fun String.parseColor() = try {
    Color(AndroidColor.parseColor(this))
} catch (e: Exception) {
    Color.Unspecified
}

/**
 * Maps the active and archive lists element by element; lastPageAr and countAr keep their
 * defaults, false and 0.
 */
fun IStatusListResponse.mapToPresentation() = StatusListModel(
    Statuses(
        active = statuses.active.map(IStatus::mapToPresentation),
        archive = statuses.archive.map(IStatus::mapToPresentation)
    ),
    countNotifications = countNotifications
)
