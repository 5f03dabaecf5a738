/*
 * Turns a Firebase RemoteMessage.Notification into IRemoteMessageData.Notification by reading
 * every getter once, at construction. The result goes into a val, and no reference to the source
 * notification is kept afterwards.
 */
package ru.calrerel.dbosme.notifications.data

import android.net.Uri
import com.google.firebase.messaging.RemoteMessage
import ru.calrerel.dbosme.notifications.api.data.model.IRemoteMessageData

class RemoteNotificationData(
    notification: RemoteMessage.Notification
) :
    IRemoteMessageData.Notification {
    /**
     * The type here is inferred from the getter, unlike the fields below, which declare their
     * types explicitly.
     */
    override val title = notification.title
    override val titleLocalizationKey: String? = notification.titleLocalizationKey
    override val body: String? = notification.body
    override val bodyLocalizationKey: String? = notification.bodyLocalizationKey
    override val icon: String? = notification.icon
    override val sound: String? = notification.sound
    override val tag: String? = notification.tag
    override val color: String? = notification.color
    override val clickAction: String? = notification.clickAction
    override val channelId: String? = notification.channelId
    override val link: Uri? = notification.link
    override val ticker: String? = notification.ticker
    /**
     * The localization argument arrays, like the other array fields, hold whatever array reference
     * the getter returned.
     */
    override val titleLocalizationArgs: Array<String>? = notification.titleLocalizationArgs
    override val bodyLocalizationArgs: Array<String>? = notification.bodyLocalizationArgs
    override val imageUrl: Uri? = notification.imageUrl
    /**
     * The boolean flags map from getters with different names: defaultLightSettings, defaultSound,
     * defaultVibrateSettings and localOnly.
     */
    override val isDefaultLight: Boolean = notification.defaultLightSettings
    override val isDefaultSound: Boolean = notification.defaultSound
    override val isDefaultVibrate: Boolean = notification.defaultVibrateSettings
    override val lightSettings: IntArray? = notification.lightSettings
    override val isLocalOnly: Boolean = notification.localOnly
    override val vibrateTimings: LongArray? = notification.vibrateTimings
    /**
     * Nullable, so the field stays null when the source notification returns no visibility.
     */
    override val visibility: Int? = notification.visibility
}
