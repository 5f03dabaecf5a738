/*
 * Sends analytics events to AppMetrica and records their names in a crash log. sendEventMetrics
 * turns structured fields into an event name and a parameter map, then hands an AnalyticsEvent to
 * sendEvent. sendEvent adds the user and organization ids, reports to AppMetrica when that
 * provider is listed, and logs to crashlytics, all on a background IO coroutine. Both methods read
 * the same organization storage, and one lazily created crashlytics wrapper serves all calls.
 */
package ru.calrerel.dbosme.analytics

import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.AnalyticsProvider
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import timber.log.Timber

internal class AnalyticsSender(
    private val organizationStorage: OrganizationStorage,
    private val userInfoStorage: UserInfoStorage
) : IAnalyticsSender {

    /**
     * Created on the first log call, which happens inside the launched coroutine or its exception
     * handler.
     */
    private val crashlytics: ICrashlyticsWrapper by lazy {
        CrashlyticsWrapperImpl()
    }

    override fun sendEvent(event: AnalyticsEvent) {
        // Each call starts a fresh scope on the IO dispatcher and returns at once; if anything in
        // the block throws, the handler still logs the event name.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            crashlytics.log(event.eventName)
        }).launch {
            // Keys on the right replace same-named keys in event.params, so user_id and
            // organization_id always come from the storages here.
            val parameters = event.params +
                    mapOf(
                        PARAM_KEY_USER_ID to userInfoStorage.getLoginInfoUserId(),
                        PARAM_KEY_ORGANIZATION_ID to organizationStorage.organizationId
                    )
            if (AnalyticsProvider.ANALYTICS_APP_METRICA in event.providers) {
                YandexMetrica.reportEvent(event.eventName, parameters)
                Timber.tag(TAG).d(event.eventName)
                parameters.forEach { (key, value) ->
                    Timber.tag(TAG).d("$key : $value")
                }
            }
            // Runs for every event, including ones whose providers do not include AppMetrica.
            crashlytics.log(event.eventName)
        }
    }

    override suspend fun sendEventMetrics(
        eventCategory: EventCategory?,
        eventAction: EventAction?,
        eventActionElement: EventActionElement?,
        eventLabel: String?,
        eventValue: String?,
        eventContent: EventContent?,
        eventContext: String?,
        productName: String?,
        prCat: String?,
        productId: String?,
        actionGroup: EventActionGroup?,
        timeDuration: Long?,
        currencyNames: String?,
        bannerId: String?,
        bannerName: String?,
    ) {
        // Null parts become the text null; for example INFO, SHOW and nothing else gives
        // info_show_null_null_null_null.
        val eventName = listOf(
            eventCategory?.value,
            eventAction?.value,
            eventLabel,
            eventContent?.value,
            eventContext,
            productName,
        ).joinToString("_").lowercase()
        // Entries whose value is null or prints as null are dropped, but a combined eventAction
        // such as null_tap is kept; the user_id put here is replaced in sendEvent.
        val params = mapOf(
            "event" to eventName,
            "eventCategory" to eventCategory?.value,
            "eventAction" to "${eventActionElement?.value}_${eventAction?.value}",
            "eventLabel" to eventLabel,
            "eventValue" to eventValue,
            "eventContent" to eventContent?.value,
            "eventContext" to eventContext,
            "productName" to productName,
            "prCat" to prCat,
            "productId" to productId,
            "actionGroup" to actionGroup?.value,
            PARAM_KEY_ORGANIZATION_ID to organizationStorage.organizationId,
            PARAM_KEY_USER_ID to organizationStorage.userInfo.userId,
            "timeDuration" to timeDuration,
            "touchPoint" to PARAM_VALUE_TOUCH_POINT,
            "CD1" to currencyNames,
            "bannerId" to bannerId,
            "bannerName" to bannerName
        ).filterNot { it.value == null || it.value.toString() == "null" } as Map<String, Any>
        // Uses the default provider list, so only AppMetrica receives it.
        sendEvent(AnalyticsEvent(eventName = eventName, params = params))
    }

    private companion object {
        const val TAG = "AppMetrica"
        const val PARAM_VALUE_TOUCH_POINT = "app"
        const val PARAM_KEY_ORGANIZATION_ID = "organization_id"
        const val PARAM_KEY_USER_ID = "user_id"
    }
}
