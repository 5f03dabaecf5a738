/*
 * Represents a notification icon either as a drawable resource id or as a NotificationSeverity
 * value.
 */
package ru.telvolin.money.uikit.viewdata.notifications

import androidx.annotation.DrawableRes

sealed class Notification {

    class ResourceIcon(@DrawableRes val resId: Int) : Notification()

    class ObjectIcon(val icon: NotificationSeverity) : Notification()
}
