/*
 * Turns a statement export click into an AnalyticsEvent. The nested Account object's one function
 * maps the chosen export format and the first filter element's period to text labels. It then
 * picks the event name from the account flags and, for foreign accounts only, adds the account
 * type. It returns null when either the format or the period has no label.
 */
package ru.calrerel.dbosme.statement.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.core.analytics.CoreAnalytics
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.filtration.api.FilterElement
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.statement.presentation.StatementFormats

class AnalyticsMapper : CoreAnalytics {

    object Account {

        fun mapStatementExportClickEvent(
            statementFormat: StatementFormats,
            listFilter: List<FilterElement>,
            isClosedAccount: Boolean,
            isDepositAccount: Boolean,
            isForeignAccount: Boolean,
            accountType: AccountTypeCode?
        ): AnalyticsEvent? {

            // Formats other than the four listed give no event, because the else branch returns
            // null from the whole function.
            val formatEvent = when(statementFormat) {
                StatementFormats.FORMAT_1C -> "1C"
                StatementFormats.FORMAT_EXCEL -> "Excel"
                StatementFormats.FORMAT_PDF -> "PDF"
                StatementFormats.FORMAT_CSV -> "CSV"
                else -> return null
            }

            // Only the first filter element is read, and first() throws NoSuchElementException on
            // an empty list, so callers must pass at least one element. A list starting with
            // YESTERDAY yields the yesterday label no matter what follows it.
            val elementPeriod = when(listFilter.first().filterElement) {
                FilterElementType.YESTERDAY -> "Вчера"
                FilterElementType.CURRENT_MONTH -> "Текущий месяц"
                FilterElementType.LAST_MONTH -> "Прошлый месяц"
                FilterElementType.HAND_SELECT -> "Период"
                else -> return null
            }

            var analyticsEventParams = mutableMapOf(
                AnalyticsConstants.Account.STATEMENT_EXPORT_CLICK_PARAM_FORMAT to formatEvent,
                AnalyticsConstants.Account.STATEMENT_EXPORT_CLICK_PARAM_PERIOD to elementPeriod
            )

            // The flags are checked in the order closed, deposit, foreign. A closed foreign
            // account therefore gets the closed-account event name, not the foreign one, though it
            // still gets the account-type parameter below.
            val clickStatementEvent = if (isClosedAccount)
                AnalyticsConstants.Account.ACCOUNT_CLOSED_STATEMENT_EXPORT_CLICK
            else if (isDepositAccount)
                AnalyticsConstants.Account.ACCOUNT_DEPOSIT_STATEMENT_EXPORT_CLICK
            else if (isForeignAccount)
                AnalyticsConstants.Account.STATEMENT_EXPORT_VED_CLICK
            else
                AnalyticsConstants.Account.STATEMENT_EXPORT_CLICK

            // Foreign accounts also get the account type under the ACCOUNT_NAME key, or the value
            // of emptyString() when accountType is null. Other accounts carry only the format and
            // period.
            if (isForeignAccount) {
                analyticsEventParams = (analyticsEventParams + mapOf(
                    AnalyticsConstants.Account.ACCOUNT_NAME to (accountType?.value ?: emptyString())
                )).toMutableMap()
            }

            return AnalyticsEvent(
                eventName = clickStatementEvent,
                params = analyticsEventParams
            )
        }

    }

}
