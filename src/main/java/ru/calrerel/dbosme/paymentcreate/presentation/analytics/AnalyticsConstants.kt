/*
 * Collects analytics event names and a few short parameter-like values as compile-time string
 * constants, nested by screen and payment flow so callers reach them by path. Most members are
 * plain const strings. The Requisites object also builds AnalyticsEvent instances through three
 * helper functions, and these are the only way to reach its two private checkbox names. Nothing is
 * shared or mutable, and no call order matters, because every value is a constant or is built
 * fresh on each call.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

/**
 * The object is internal, so the whole tree is visible only inside this module. The nested objects
 * are public within it and are addressed by full path, such as
 * AnalyticsConstants.PaymentCreate.Budget.PAYER_SCREEN_SHOW.
 */
internal object AnalyticsConstants {

    object Operations {
        const val DETAILS_SHOW = "Счет_Лента операций_Детали_-_показ"
    }

    object Documents {

        object InProgress {
            const val DOCUMENTS_DETAILS_SHOW = "Счет_В процессе_Детали_-_показ"
        }

        object Rejected {
            const val DOCUMENTS_DETAILS_SHOW = "Счет_Отклоненные_Детали_-_показ"
        }
    }

    object PaymentCreate {
        /**
         * This is a single short segment, unlike the underscore-separated event paths around it.
         */
        const val INFO_FIELD_NAME = "Поле"

        /**
         * The PAYER_, PAYEE_ and DETAILS_ prefixes follow the step numbers 1, 2 and 3 embedded in
         * the strings. Requisites uses the same prefix scheme and numbering.
         */
        object Budget {
            const val PAYER_SCREEN_SHOW =
                "Счет_Создать платеж_Платеж в бюджет 1_-_показ"

            const val PAYER_NEXT_CLICK =
                "Счет_Создать платеж_Платеж в бюджет 1_Далее_клик"

            const val PAYER_ACCOUNT_CLICK =
                "Счет_Создать платеж_Платеж в бюджет 1_Счет списания_клик"

            const val PAYEE_SCREEN_SHOW =
                "Счет_Создать платеж_Платеж в бюджет 2_-_показ"

            const val PAYEE_NEXT_CLICK =
                "Счет_Создать платеж_Платеж в бюджет 2_Далее_клик"

            const val PAYEE_INFO_CLICK =
                "Счет_Создать платеж_Платеж в бюджет 2_Инфо_клик"

            const val DETAILS_SCREEN_SHOW =
                "Счет_Создать платеж_Платеж в бюджет 3_-_показ"

            const val DETAILS_INFO_CLICK =
                "Счет_Создать платеж_Платеж в бюджет 3_Инфо_показ"

            const val DETAILS_SAVE_CLICK =
                "Счет_Создать платеж_Платеж в бюджет 3_Сохранить в документы_клик"

            const val DETAILS_SEND_CLICK =
                "Счет_Создать платеж_Платеж в бюджет 3_Отправить_клик"
        }

        /**
         * Each string starts with a different leading segment from the other PaymentCreate names.
         * One of them carries the Budget flow's step-1 wording and the other the Requisites flow's
         * step-1 wording.
         */
        object PaymentQr {
            const val QR_PAYMENT_BUDGET_SHOW =
                "Оплата счета по QR_Оплата по QR из Создать_Платеж в бюджет 1_-_показ"

            const val QR_PAYMENT_REQUISITES_SHOW =
                "Оплата счета по QR_Оплата по QR из Создать_Платеж по реквизитам 1_-_показ"
        }

        object Requisites {
            const val PAYER_SCREEN_SHOW =
                "Счет_Создать платеж_Платеж по реквизитам 1_-_показ"

            const val PAYER_NEXT_CLICK =
                "Счет_Создать платеж_Платеж по реквизитам 1_Далее_клик"

            const val PAYER_ACCOUNT_CLICK =
                "Счет_Создать платеж_Платеж по реквизитам 1_Счет списания_клик"

            const val KPP_CHANGE_CLICK =
                "Счет_Создать платеж_Платеж по реквизитам 1_Редактировать КПП_клик"

            const val PAYEE_SCREEN_SHOW =
                "Счет_Создать платеж_Платеж по реквизитам 2_-_показ"

            const val PAYEE_NEXT_CLICK =
                "Счет_Создать платеж_Платеж по реквизитам 2_Далее_клик"

            const val PAYEE_INFO_CLICK =
                "Счет_Создать платеж_Платеж по реквизитам 2_Инфо_клик"

            /**
             * These are private, so outside code gets them only through nonResidentCheckBoxClick,
             * which chooses between them by checkbox state.
             */
            private const val NON_RESIDENT_CHECKBOX_CLICK_ON =
                "Счет_Создать платеж_Платеж по реквизитам 2_Чекбокс \"нерезиденту\"_вкл"

            private const val NON_RESIDENT_CHECKBOX_CLICK_OFF =
                "Счет_Создать платеж_Платеж по реквизитам 2_Чекбокс \"нерезиденту\"_выкл"

            const val DETAILS_SCREEN_SHOW =
                "Счет_Создать платеж_Платеж по реквизитам 3_-_показ"

            const val DETAILS_INFO_CLICK =
                "Счет_Создать платеж_Платеж по реквизитам 3_Инфо_клик"

            const val DETAILS_SAVE_CLICK =
                "Счет_Создать платеж_Платеж по реквизитам 3_Сохранить в документы_клик"

            const val DETAILS_SEND_CLICK =
                "Счет_Создать платеж_Платеж по реквизитам 3_Отправить_клик"

            const val TAX_CHOOSE_CLICK =
                "Счет_Создать платеж_Платеж по реквизитам 3_НДС_клик"

            /**
             * Like INFO_FIELD_NAME, this is a short single segment rather than a full event path.
             */
            const val TAX_CHOOSE_VALUE =
                "Ставка"

            const val ZKH_SWITCHED_OFF =
                "Счет_Создать платеж_Платеж по реквизитам 3_Радиобаттон Платеж ЖКХ_выкл"

            /**
             * This value and PRODUCT_NAME_DIVIDENDS are lowercase Latin-script strings, unlike the
             * Cyrillic names around them.
             */
            const val DIVIDENDS_EVENT_LABEL =
                "dividendy"

            const val PRODUCT_NAME_DIVIDENDS =
                "schet"

            /**
             * Builds a new event with one parameter whose value is an Int, not a Boolean. For
             * example, isNonResident = true sends DETAILS_SAVE_CLICK with the parameter set to 1,
             * and false sends 0.
             */
            fun mapToCreateDetailsSaveClick(isNonResident: Boolean): AnalyticsEvent =
                AnalyticsEvent(
                    DETAILS_SAVE_CLICK,
                    mapOf("Платеж нерезиденту" to if (isNonResident) 1 else 0),
                )

            /**
             * This has the same shape as mapToCreateDetailsSaveClick but uses DETAILS_SEND_CLICK.
             * Both repeat the parameter key as a literal, so renaming it means editing both maps.
             */
            fun mapToCreateDetailsSendClick(isNonResident: Boolean): AnalyticsEvent =
                AnalyticsEvent(
                    DETAILS_SEND_CLICK,
                    mapOf("Платеж нерезиденту" to if (isNonResident) 1 else 0),
                )

            /**
             * Builds an event from the name alone, with no parameter map. isChecked = true yields
             * NON_RESIDENT_CHECKBOX_CLICK_ON and false yields the OFF name.
             */
            fun nonResidentCheckBoxClick(isChecked: Boolean): AnalyticsEvent =
                if (isChecked) {
                    AnalyticsEvent(NON_RESIDENT_CHECKBOX_CLICK_ON)
                } else {
                    AnalyticsEvent(NON_RESIDENT_CHECKBOX_CLICK_OFF)
                }
        }

        object Template {
            /**
             * This is a short key-like value, while the remaining Template members are full event
             * names.
             */
            const val TEMPLATE_PAYMENT_TYPE_VALUE = "Тип платежа"

            const val TEMPLATE_PAYMENT_SEND_CLICK =
                "Шаблоны_Отправка шаблона_Платеж по шаблону_Отправить_клик"

            const val TEMPLATE_SAVE_BUTTON_CLICK =
                "Шаблоны_Создание шаблона_Страница шаблона_Сохранить_клик"

            /**
             * This and TEMPLATE_SAVE_SWITCH_OFF_CLICK form an on/off pair. There is no helper here
             * that picks between them the way nonResidentCheckBoxClick does.
             */
            const val TEMPLATE_SAVE_SWITCH_ON_CLICK =
                "Шаблоны_Отправка шаблона_Платеж по шаблону_Сохранить измнения_вкл"

            const val TEMPLATE_SAVE_SWITCH_OFF_CLICK =
                "Шаблоны_Отправка шаблона_Платеж по шаблону_Сохранить измнения_выкл"

            const val TEMPLATE_PAYMENT_SAVE_CLICK =
                "Шаблоны_Отправка шаблона_Платеж по шаблону _Сохранить в черновики_клик"

            const val TEMPLATE_CREATE_TEMPLATE_FAIL =
                "Шаблоны_Создание шаблона_Список шаблонов_поп-ап не успех_показ"
        }

        /**
         * This holds four plain names for the between-accounts flow, with no helpers.
         */
        object Transfer {
            const val PAYMENT_TRANSFER_SHOW = "Счет_Создать платеж_Между счетами_-_показ"
            const val PAYER_ACCOUNT_CLICK = "Счет_Создать платеж_Между счетами_Счет списания_клик"
            const val PAYEE_ACCOUNT_CLICK = "Счет_Создать платеж_Между счетами_Счет зачисления_клик"
            const val SEND_PAYMENT_CLICK = "Счет_Создать платеж_Между счетами_Отправить_клик"
        }
    }

    /**
     * This object sits beside PaymentCreate, not inside it, so its path is
     * AnalyticsConstants.PaymentSaveResultScreen. Its TEMPLATE_ names share the leading segment
     * used by the Template object's strings.
     */
    object PaymentSaveResultScreen {
        const val TEMPLATE_PAYMENT_SAVED_SHOW =
            "Шаблоны_Отправка шаблона_Result Платеж сохранен_-_клик"

        const val TEMPLATE_PAYMENT_SAVED_ERROR_SHOW =
            "Шаблоны_Отправка шаблона_Result Платеж не сохранен_-_клик"

        const val PAYMENT_SAVED_SHOW =
            "Счет_Создать платеж_Result документ сохранен_-_показ"

        const val EDIT_PAYMENT_SAVED_SHOW =
            "Счет_Черновики Редактировать_Result документ сохранен_-_показ"
    }
}
