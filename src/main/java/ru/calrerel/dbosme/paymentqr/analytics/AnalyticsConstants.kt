/*
 * Holds analytics event names for the QR payment flow. Each one is a const string joined from
 * fixed segments with underscores, so the full name is inlined wherever it is used.
 */
package ru.calrerel.dbosme.paymentqr.analytics

object AnalyticsConstants {
    const val QR_PAYMENT_BUTTON_CHOOSE_CLICK: String = "Оплата счета по QR_" +
            "Оплата по QR из Создать_" +
            "Общий экран QR_" +
            "Сканировать из файла_клик"

    /**
     * The two recognition-error events differ only in their third segment, which names the source
     * (file or camera).
     */
    const val QR_PAYMENT_ERROR_FROM_FILE_SHOW: String = "Оплата счета по QR_" +
            "Оплата по QR из Создать_" +
            "Ошибка распознавания из файла_" +
            "-_показ"

    const val QR_PAYMENT_ERROR_FROM_CAMERA_SHOW: String = "Оплата счета по QR_" +
            "Оплата по QR из Создать_" +
            "Ошибка распознавания из камеры_" +
            "-_показ"
}
