/*
 * Holds the fixed analytics event names and parameter keys for statement screens and statement
 * export, grouped under Account. AnalyticsMapper reads the export-click event names and the format
 * and period keys from here when it builds an event.
 */
package ru.calrerel.dbosme.statement.analytics

object AnalyticsConstants {
    object Account {
        const val ACCOUNT_NAME = "Счет"

        const val STATEMENT_EXPORT_CLICK = "Счет_Выписка_Выписка_Экспорт_клик"
        const val STATEMENT_EXPORT_VED_CLICK = "ВЭД_Выписка_Выписка_Экспорт_клик"


        const val STATEMENT_SHOW = "Счет_Выписка_Выписка_-_показ "
        const val STATEMENT_VED_SHOW = "ВЭД_Выписка_Выписка_-_показ "

        const val ACCOUNT_CLOSED_STATEMENT_EXPORT_CLICK = "Счет_Закрытый счет_Выписка_Экспорт_клик"
        const val ACCOUNT_CLOSED_STATEMENT_SHOW = "Счет_Закрытый счет_Выписка_-_показ"

        const val ACCOUNT_DEPOSIT_STATEMENT_EXPORT_CLICK = "Депозит_Выписка_Выписка_Экспорт_клик"
        const val ACCOUNT_DEPOSIT_STATEMENT_SHOW = "Депозит_Выписка_Выписка_-_показ "

        /**
         * Keys of the params map that AnalyticsMapper fills; their values are the format and
         * period labels it derives from the export choice.
         */
        const val STATEMENT_EXPORT_CLICK_PARAM_FORMAT = "Формат"
        const val STATEMENT_EXPORT_CLICK_PARAM_PERIOD = "Период"

        const val STATEMENT_METRICS_PRODUCT_NAME = "account"
    }
}
