/*
 * Holds fixed analytics event names, plus two metric product names, for account, closed-account,
 * deposit and bank-file screens. They are grouped into nested objects, so callers reach them by
 * paths such as AccountsConstants.Account.Deposit.DEPOSIT_INFO_CLICK. Event names are
 * underscore-separated segments, and mapVedEvent wraps a name into an AnalyticsEvent that carries
 * an account-type parameter.
 */
package ru.calrerel.dbosme.accounts.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

/**
 * The line-length check is suppressed because each event name stays on one line as a single
 * literal.
 */
@Suppress("MaxLineLength")
object AccountsConstants {
    const val MAIN_SCREEN_RKO_ACCOUNT_SHOW = "Счет_Действия со счетом_Счета Расчетный_-_показ"
    const val MAIN_SCREEN_CARD_ACCOUNT_SHOW = "Счет_Действия со счетом_Счет Карточный_-_показ"
    const val VIRTUAL_CARD_ENTER_FROM_ACCOUNTS = "Карты_Выпуск карты_Расчетный счет_Оформить_клик"

    object Account {
        /**
         * It is private, so callers cannot refer to it directly. Being const, it can go inside the
         * other const templates, which then stay compile-time constants. mapVedEvent also uses it
         * as the parameter key.
         */
        private const val ACCOUNT_NAME = "Счет"

        const val ACCOUNTS_INFO_METRICS_PRODUCT_NAME = "raschetnyi_schet"

        const val ACCOUNTS_SHOW = "-_-_Главный_-_показ"
        /**
         * The ${"а"} suffix turns the second ACCOUNT_NAME into Счета, so this resolves to
         * Счет_Реквизиты_Счета_Реквизиты_клик; the lines below follow the same pattern.
         */
        const val REQUISITES_CLICK = "${ACCOUNT_NAME}_Реквизиты_$ACCOUNT_NAME${"а"}_Реквизиты_клик"
        const val STATEMENT_CLICK = "${ACCOUNT_NAME}_Выписка_$ACCOUNT_NAME${"а"}_Выписка_клик"
        const val REQUISITES_VED_CLICK = "ВЭД_Реквизиты_$ACCOUNT_NAME${"а"}_Реквизиты_Клик"
        const val STATEMENT_VED_CLICK = "ВЭД_Выписка_$ACCOUNT_NAME${"а"}_Выписка_клик"
        const val RESTRICTIONS_CLICK = "${ACCOUNT_NAME}_Ограничения_$ACCOUNT_NAME${"а"}_Ограничения_клик"
        const val DEPOSIT_CLICK = "${ACCOUNT_NAME}_Пополнение_$ACCOUNT_NAME${"а"}_Пополнить_клик"
        const val PICKER_CLICK = "Счет_Выбор счета_Счета_Селект счетов_клик"
        const val CORP_CARDS_CLICK_CARD_ACCOUNT = "Карты_Информация по картам_Карточный счет_Карты_клик"
        const val CORP_CARDS_CLICK_RKO_ACCOUNT = "Карты_Информация по картам_Расчетный счет_Карты_клик"

        const val ACCOUNT_CLOSED_REQUISITES_CLICK = "${ACCOUNT_NAME}_Закрытый счет_Закрытый счет_Реквизиты_клик"
        const val ACCOUNT_CLOSED_SHOW = "${ACCOUNT_NAME}_Закрытый счет_Закрытый счет_-_показ"
        const val ACCOUNT_CLOSED_STATEMENT_CLICK = "${ACCOUNT_NAME}_Закрытый счет_Закрытый счет_Выписка_клик"

        /**
         * Here the а follows ${ACCOUNT_NAME} directly in the template, which gives the same Счета
         * segment as the ${"а"} form above.
         */
        const val REPLENISH_BY_CARD_SHEET_CLICK = "${ACCOUNT_NAME}_Пополнение_${ACCOUNT_NAME}а_Шторка с банковской карты_клик"
        const val REPLENISH_BY_QR_SHEET_CLICK = "${ACCOUNT_NAME}_Пополнение_${ACCOUNT_NAME}а_Шторка по QR-коду_клик"

        object Edit {
            const val EDIT_CLICK = "Счет_Черновики Редактировать_Действия_Изменить_клик"
        }

        object Deposit {
            const val DEPOSIT_OPERATIONS_CLICK = "Депозит_Лента операций_Выписка_История операций_клик"
            const val DEPOSIT_STATEMENT_CLICK = "Депозит_Выписка_Депозит_Выписка_клик"
            const val DEPOSIT_REQUISITES_CLICK = "Депозит_Реквизиты_Депозит_Реквизиты_клик"
            const val DEPOSIT_INFO_CLICK = "Депозит_Просмотр депозита_Депозит_Информация_клик"
            const val ACCOUNT_DEPOSIT_SHOW = "Депозит_Просмотр депозита_Депозит_-_показ"
            const val DEPOSIT_METRICS_PRODUCT_NAME = "deposit"
        }

        /**
         * Any event name is accepted, not only the VED ones. For example,
         * mapVedEvent(REQUISITES_VED_CLICK, x) yields an event whose parameters are {Счет to x}.
         */
        fun mapVedEvent(analyticsConstant: String, accountType: String): AnalyticsEvent = AnalyticsEvent(
            analyticsConstant,
            mapOf(ACCOUNT_NAME to accountType)
        )
    }

    object BankFile {
        const val BANNER_CLICK = "Счет_Картотека_Счета_Картотека_клик"
    }
}
