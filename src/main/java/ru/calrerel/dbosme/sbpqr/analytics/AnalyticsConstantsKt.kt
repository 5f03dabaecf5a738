/*
 * Sends the screen-shown analytics event that matches a QrTypeList value.
 */
@file:JvmName("AnalyticsConstantsKt")

package ru.calrerel.dbosme.sbpqr.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList

/**
 * Отправляет событие показа экрана QR-кода СБП для типа SINGLE, MULTIPLE или UNIVERSAL
 */
fun sendSbpQrScreenShownMetric(sender: IAnalyticsSender, list: QrTypeList) {
    // UNIVERSAL, MULTIPLE and SINGLE have events; any other QrTypeList value reaches the else
    // branch and sends nothing.
    when (list) {
        QrTypeList.UNIVERSAL -> sender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_UNIVERSAL_QR_SHOW))
        QrTypeList.MULTIPLE -> sender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_MULTIPLE_QR_SHOW))
        QrTypeList.SINGLE -> sender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_SINGLE_QR_SHOW))
        else -> {}
    }
}
