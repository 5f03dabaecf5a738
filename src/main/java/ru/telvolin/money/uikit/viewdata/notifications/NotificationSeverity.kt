package ru.telvolin.money.uikit.viewdata.notifications

/**
 * Важность уведомления, по которой выбирается иконка снэкбара
 */
enum class NotificationSeverity {
    SUCCESS,
    INFO,
    WARNING,
    ERROR
}
