/*
 * Turns payment-form data into analytics values: tax types and known field names become fixed
 * labels, and template actions become AnalyticsEvent objects. Tax and Info read their text from
 * Android string resources through the given Context. Template builds every event through one
 * private helper, which fills a parameter map with a payment-type label and, when one is given, a
 * non-resident flag.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.analytics

import android.content.Context
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.core.analytics.CoreAnalytics
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType

class AnalyticsMapper : CoreAnalytics {

    object Tax {
        /**
         * The when is an expression over an enum, so it must cover every TaxType, and a new
         * constant stops compilation until it gets a label here. The two manual types use their
         * own analytics resources, unlike the other types.
         */
        fun mapTaxValue(context: Context, taxType: TaxType): String {
            return when (taxType) {
                TaxType.NOT_TAX -> context.getString(R.string.tax_not)
                TaxType.TEN_IN -> context.getString(R.string.tax_ten_in)
                TaxType.TEN_OVER -> context.getString(R.string.tax_ten_over)
                TaxType.EIGHTEEN_IN -> context.getString(R.string.tax_eighteen_in)
                TaxType.EIGHTEEN_OVER -> context.getString(R.string.tax_eighteen_over)
                TaxType.TWENTY_IN -> context.getString(R.string.tax_twenty_in)
                TaxType.TWENTY_OVER -> context.getString(R.string.tax_twenty_over)
                TaxType.TAX_ZERO -> context.getString(R.string.tax_zero)
                TaxType.TAX_MANUAL_OVER -> context.getString(R.string.tax_manual_over_analytics)
                TaxType.TAX_MANUAL_IN -> context.getString(R.string.tax_manual_in_analytics)
            }
        }
    }

    object Info {

        /**
         * Compares fieldName with each localized label in order and returns the fixed analytics
         * name of the first one it equals. If two resources held the same text, the earlier branch
         * would win. With a null context every branch value is null, which never equals the
         * non-null fieldName, so the result is null.
         */
        fun mapInfoFieldName(context: Context?, fieldName: String): String? {
            return when (fieldName) {
                context?.getString(R.string.name_account_payee_details) -> {
                    "Номер счета"
                }
                context?.getString(R.string.inn_payee) -> {
                    "ИНН"
                }
                context?.getString(R.string.kpp_payee) -> {
                    "КПП"
                }
                context?.getString(R.string.bik_bank_payee) -> {
                    "БИК"
                }
                context?.getString(R.string.name_payee) -> {
                    "Наименование"
                }
                context?.getString(R.string.code_income) -> {
                    "КВД"
                }
                context?.getString(R.string.destination_payment) -> {
                    "Назначение"
                }
                // The stage-of-payment hint is passed through as its own localized text, not
                // mapped to a fixed name; any other unmatched name yields null.
                context?.getString(R.string.hint_stage_payment) -> {
                    fieldName
                }
                else -> {
                    null
                }
            }
        }
    }

    object Template {

        /**
         * Only ScriptType.PAYMENT maps to the company label; every other script type, TRANSFER and
         * TEST included, falls through to the budget label.
         */
        private fun getScriptTypeValueForTemplate(context: Context, scriptType: ScriptType): String {
            return when (scriptType) {
                ScriptType.PAYMENT -> context.getString(ru.calrerel.dbosme.template.R.string.payment_type_company)
                else -> context.getString(ru.calrerel.dbosme.template.R.string.payment_type_budget)
            }
        }

        private fun obtainTypeEvent(
            context: Context,
            scriptType: ScriptType,
            eventName: String,
            isNonResident: Boolean? = null
        ): AnalyticsEvent {
            val analyticMap = mutableMapOf<String, Any>()

            analyticMap["Тип платежа"] = getScriptTypeValueForTemplate(context, scriptType)
            // The flag is written only when a value is passed, as 1 for true and 0 for false. All
            // three public builders pass a non-null Boolean, so their events always carry it.
            isNonResident?.let {
                analyticMap["Платеж нерезиденту"] = if (isNonResident) 1 else 0
            }

            return AnalyticsEvent(
                eventName,
                analyticMap
            )
        }

        fun savePayment(
            context: Context,
            scriptType: ScriptType,
            isNonResident: Boolean
        ): AnalyticsEvent {
            // The public builders differ only in the fixed event name they pass, and that text,
            // spacing included, is used verbatim as the event name.
            return obtainTypeEvent(
                context,
                scriptType,
                "Шаблоны_Отправка шаблона_Платеж по шаблону _Сохранить в черновики_клик",
                isNonResident
            )
        }


        fun saveTemplate(context: Context, scriptType: ScriptType, isNonResident: Boolean): AnalyticsEvent {
            return obtainTypeEvent(
                context,
                scriptType,
                "Шаблоны_Создание шаблона_Страница шаблона_Сохранить_клик",
                isNonResident
            )
        }

        fun sendPayment(context: Context, scriptType: ScriptType, isNonResident: Boolean): AnalyticsEvent {
            return obtainTypeEvent(
                context,
                scriptType,
                "Шаблоны_Отправка шаблона_Платеж по шаблону_Отправить_клик",
                isNonResident
            )
        }
    }
}
