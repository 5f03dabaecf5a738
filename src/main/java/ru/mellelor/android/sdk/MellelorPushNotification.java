package ru.mellelor.android.sdk;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Exposes read-only fields of a push notification; Gson maps each short wire code such as "P.OM"
 * to its NotificationType constant.
 */
public interface MellelorPushNotification {
    enum NotificationType {
        @SerializedName("P.CR") CONTACT_INFORMATION_REQUEST,
        @SerializedName("P.OA") OPERATOR_ACCEPTED,
        @SerializedName("P.OF") OPERATOR_FILE,
        @SerializedName("P.OM") OPERATOR_MESSAGE,
        @SerializedName("P.WM") WIDGET,
        @SerializedName("P.RO") RATE_OPERATOR
    }

    /**
     * Nullable because the type may be absent or not among the listed codes.
     */
    @Nullable
    NotificationType getType();

    String getEvent();

    int getUnreadByVisitorMessagesCount();

    String getLocation();

    List<String> getParams();
}
