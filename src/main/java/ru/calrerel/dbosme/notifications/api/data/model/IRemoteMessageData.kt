package ru.calrerel.dbosme.notifications.api.data.model

import android.net.Uri

/**
 * маска для класса [RemoteMessage]
 */
interface IRemoteMessageData {
    /**
     * Every field except ttl, originalPriority and the Boolean flags may be null, so an
     * implementation can leave them unset.
     */
    val to: String?
    val collapseKey: String?
    val from: String?
    val messageId: String?
    val messageType: String?
    val ttl: Int
    /**
     * Kept as a plain Int with no range enforced by this type.
     */
    val originalPriority: Int
    /**
     * Nullable, so a message without a data payload may give null instead of an empty map; callers
     * must handle both.
     */
    val data: Map<String, String>
    val notification: Notification?

    /**
     * маска для класса [Notification]
     */
    interface Notification {
        /** Returns the channel ID explicitly provided in the notification payload, or null if not set.  */
        val channelId: String?

        /** Returns the notification body.  */
        val body: String?

        /** Returns the notification body localization key, or null if not set.  */
        val bodyLocalizationKey: String?

        /** Returns the color of the notification icon.  */
        val color: String?

        /** Returns the action to be associated with the resource URI.  */
        val clickAction: String?

        /** Returns the sound to play with the notification.  */
        val sound: String?

        /** Returns the notification icon.  */
        val icon: String?

        /** Returns the notification tag.  */
        val tag: String?

        /** Returns the image URL of the notification.  */
        val imageUrl: Uri?

        /** Returns the URL associated with the notification click action.  */
        val link: Uri?

        /** Returns the notification title.  */
        val title: String?

        /** Returns the notification title localization key, or null if not set.  */
        val titleLocalizationKey: String?

        val vibrateTimings: LongArray?

        /** Returns the visibility associated with this notification.  */
        val visibility: Int?

        /** Returns the default light setting associated with this notification type.  */
        val isDefaultLight: Boolean

        /** Returns the ticker associated with this notification type.  */
        val ticker: String?

        /** Returns the default sound setting associated with this notification type.  */
        val isDefaultSound: Boolean

        /** Returns the default vibrate setting associated with this notification type.  */
        val isDefaultVibrate: Boolean

        // Array fields are mutable and compare by reference, so copy before storing and use
        // contentEquals to compare.
        val lightSettings: IntArray?

        /** Returns the notification body arguments.  */
        val bodyLocalizationArgs: Array<String>?

        /** Returns the notification title arguments.  */
        val titleLocalizationArgs: Array<String>?

        /** Returns the local only setting associated with this notification type.  */
        val isLocalOnly: Boolean
    }
}
