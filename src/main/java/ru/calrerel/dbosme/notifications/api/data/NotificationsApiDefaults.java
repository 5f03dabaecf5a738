package ru.calrerel.dbosme.notifications.api.data;

import kotlin.coroutines.Continuation;

import ru.calrerel.dbosme.notifications.api.data.model.SavePushTokenRequest;

public abstract class NotificationsApiDefaults {
    static {
        NotificationsApi.Companion companion = NotificationsApi.Companion;
    }

    // Each bit set in defaultsMask selects the default value of the matching parameter.
    public static Object checkPushesEnabled$default(NotificationsApi notificationsApi, String appName, String parameter, Continuation continuation, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkPushesEnabled");
        }
        // Bit 1 sends APP_NAME_IN_COMMUNICATION_GATEWAY as appName and bit 2 a null parameter;
        // continuation always passes through.
        return notificationsApi.checkPushesEnabled((defaultsMask & 1) != 0 ? NotificationsApi.APP_NAME_IN_COMMUNICATION_GATEWAY : appName, (defaultsMask & 2) != 0 ? null : parameter, continuation);
    }

    public static Object getNotificationHistory$default(NotificationsApi notificationsApi, String key, int offset, int limit, String appName, Continuation continuation, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNotificationHistory");
        }
        // Example: mask 12 sends limit 20 and appName APP_NAME_IN_COMMUNICATION_GATEWAY; key and
        // offset are always passed as given, so bits 1 and 2 change nothing.
        return notificationsApi.getNotificationHistory(key, offset, (defaultsMask & 4) != 0 ? 20 : limit, (defaultsMask & 8) != 0 ? NotificationsApi.APP_NAME_IN_COMMUNICATION_GATEWAY : appName, continuation);
    }

    public static Object savePushToken$default(NotificationsApi notificationsApi, String platform, SavePushTokenRequest savePushTokenRequest, Continuation continuation, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: savePushToken");
        }
        // Bit 1 sends "android" as the platform; the request body is always passed as given.
        return notificationsApi.savePushToken((defaultsMask & 1) != 0 ? "android" : platform, savePushTokenRequest, continuation);
    }
}
