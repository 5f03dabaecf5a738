/*
 * Holds analytics event names for the requisites screens of deposits, current accounts, VED
 * accounts and closed accounts, plus the top-up events in Deposit. It also has a helper that wraps
 * a name into an event carrying the account type.
 */
package ru.calrerel.dbosme.requisites.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

internal object AnalyticsConstants {
    /**
     * Parameter key under which mapVedEvent stores the account type.
     */
    private const val ACCOUNT_NAME = "Счет"

    /**
     * The trailing space is part of the sent name, like the other two show events; removing it
     * changes the event analytics receives.
     */
    const val DEPOSIT_REQUISITES_SHOW = "Депозит_Реквизиты_Реквизиты_-_показ "
    const val DEPOSIT_REQUISITES_SHARE_CLICK = "Депозит_Реквизиты_Реквизиты_Поделиться Реквизиты_клик"
    const val DEPOSIT_REQUISITES_QR_SHARE_CLICK = "Депозит_Реквизиты_Реквизиты_Поделиться QR_клик"
    const val DEPOSIT_REQUISITES_SHARE_PDF = "Депозит_Реквизиты_Реквизиты_Поделиться PDF_клик"
    const val REQUISITES_METRICS_PRODUCT_NAME = "raschetnyi_schet"
    const val REQUISITES_SHOW = "Счет_Реквизиты_Реквизиты_-_показ "
    const val REQUISITES_SHARE_CLICK = "Счет_Реквизиты_Реквизиты_Поделиться Реквизиты_клик"
    const val REQUISITES_QR_SHARE_CLICK = "Счет_Реквизиты_Реквизиты_Поделиться QR_клик"
    const val REQUISITES_SHARE_PDF = "Счет_Реквизиты_Реквизиты_Поделиться PDF_клик"
    const val REQUISITES_VED_SHOW = "ВЭД_Реквизиты_Реквизиты_-_показ "
    const val REQUISITES_VED_SHARE_CLICK = "ВЭД_Реквизиты_Реквизиты_Поделиться Реквизиты_клик"
    const val REQUISITES_VED_SHARE_PDF = "ВЭД_Реквизиты_Реквизиты_Поделиться PDF_клик"
    const val ACCOUNT_CLOSED_REQUISITES_SHOW = "Счет_Закрытый счет_Реквизиты_-_показ"
    const val ACCOUNT_CLOSED_REQUISITES_SHARE_CLICK = "Счет_Закрытый счет_Реквизиты_Поделиться Реквизиты_клик"
    const val ACCOUNT_CLOSED_REQUISITES_QR_SHARE_CLICK =
        "Счет_Закрытый счет_Реквизиты_Поделиться QR_клик"
    const val ACCOUNT_CLOSED_REQUISITES_SHARE_PDF =
        "Счет_Закрытый счет_Реквизиты_Поделиться PDF_клик"

    /**
     * Builds an event with exactly one parameter, ACCOUNT_NAME mapped to accountType; any name can
     * be passed, e.g. REQUISITES_VED_SHOW with accountType x gives that name with params
     * {ACCOUNT_NAME: x}.
     */
    fun mapVedEvent(analyticsConstant: String, accountType: String) = AnalyticsEvent(
        eventName = analyticsConstant,
        params = mapOf(ACCOUNT_NAME to accountType)
    )

    /**
     * Nested object, so callers refer to these as Deposit.DEPOSIT_SHOW and
     * Deposit.DEPOSIT_QR_SHARE_CLICK.
     */
    internal object Deposit {
        const val DEPOSIT_SHOW = "Счет_Пополнение_Пополнить_-_показ"
        const val DEPOSIT_QR_SHARE_CLICK = "Счет_Пополнение_Пополнить_Поделиться_клик"
    }
}
