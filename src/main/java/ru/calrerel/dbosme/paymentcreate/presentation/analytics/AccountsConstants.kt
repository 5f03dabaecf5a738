/*
 * Holds the analytics event names for payment flows opened from an account, grouped first by
 * whether a draft is being edited or a past payment repeated, then by payment kind. Most entries
 * are public string constants that callers pass on by themselves. The send and save events of the
 * requisites details step are private and can only be reached through mapping functions, which
 * wrap the name in an AnalyticsEvent together with a parameter map. Nothing here keeps state, so
 * members can be used in any order.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.analytics

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

object AccountsConstants {

    object Account {

        /**
         * Key for the step-number parameter. It is private to Account, so only code nested inside
         * Account can use it, and only the edit-flow save event includes it.
         */
        private const val STEP_VALUE = "Шаг"
        /**
         * Public parameter key shared by all four mapping functions, so code that reads event
         * parameters can look up the flag under the same name.
         */
        const val NON_RESIDENT_PARAM = "Платеж нерезиденту"

        /**
         * Draft-editing events. Every name here starts with the drafts-edit prefix, and the
         * matching Repeat objects reuse the same constant names, so callers must qualify each
         * constant by its full object path.
         */
        object Edit {

            const val EDIT_CLICK =
                "Счет_Черновики Редактировать_Действия_Изменить_клик"

            /**
             * The three budget-payment screens are numbered 1 to 3 in the event names: payer, then
             * payee, then details.
             */
            object Budget {

                // Платеж в бюджет
                const val PAYER_SCREEN_SHOW =
                    "Счет_Черновики Редактировать_Платеж в бюджет 1_-_показ"

                const val PAYER_NEXT_CLICK =
                    "Счет_Черновики Редактировать_Платеж в бюджет 1_Далее_клик"

                const val PAYER_ACCOUNT_CLICK =
                    "Счет_Черновики Редактировать_Платеж в бюджет 1_Селект счета_клик"

                const val PAYEE_SCREEN_SHOW =
                    "Счет_Черновики Редактировать_Платеж в бюджет 2_-_показ"

                const val PAYEE_INFO_CLICK =
                    "Счет_Черновики Редактировать_Платеж в бюджет 2_Инфо_клик"

                const val PAYEE_NEXT_CLICK =
                    "Счет_Черновики Редактировать_Платеж в бюджет 2_Далее_клик"

                const val DETAILS_SCREEN_SHOW =
                    "Счет_Черновики Редактировать_Платеж в бюджет 3_-_показ"

                const val DETAILS_INFO_CLICK =
                    "Счет_Черновики Редактировать_Платеж в бюджет 3_Инфо_показ"

                const val DETAILS_SEND_CLICK =
                    "Счет_Черновики Редактировать_Платеж в бюджет 3_Отправить_клик"

                const val DETAILS_SAVE_CLICK =
                    "Счет_Черновики Редактировать_Платеж в бюджет 3_Сохранить в документы_клик"
            }

            /**
             * Only the edit flow has commission events; Repeat has no matching object.
             */
            object Comission {

                // Комиссия
                const val CANCEL_CLICK =
                    "Счет_Черновики Редактировать_Комиссия_Отмена_клик"

                const val SEND_CLICK =
                    "Счет_Черновики Редактировать_Комиссия_Отправить_клик"
            }

            /**
             * Same three-step layout as Budget, plus an account-choice screen and a VAT click on
             * step 3.
             */
            object Requisites {

                // Платеж по реквизитам
                const val PAYER_SCREEN_SHOW =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 1_-_показ "

                const val PAYER_NEXT_CLICK =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 1_Далее_клик"

                const val PAYER_ACCOUNT_CLICK =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 1_Селект счета_клик"

                /**
                 * Only the edit requisites flow has an account-choice screen event;
                 * Repeat.Requisites has no counterpart.
                 */
                const val PAYER_ACCOUNT_CHOOSE_SHOW =
                    "Счет_Черновики Редактировать_Выбрать счет_-_показ"

                const val PAYEE_SCREEN_SHOW =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 2_-_показ"

                const val PAYEE_INFO_CLICK =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 2_Инфо_клик"

                const val PAYEE_NEXT_CLICK =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 2_Далее_клик"

                //Платеж по реквизитам 3
                const val TAX_CHOOSE_CLICK =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 3_НДС_клик"

                const val DETAILS_SCREEN_SHOW =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 3_-_показ"

                const val DETAILS_INFO_CLICK =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 3_Инфо_клик"

                /**
                 * Kept private so this event cannot be sent without its non-resident parameter; it
                 * goes out only through mapToEditDetailsSendClick.
                 */
                private const val DETAILS_SEND_CLICK =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 3_Отправить_клик"

                private const val DETAILS_SAVE_CLICK =
                    "Счет_Черновики Редактировать_Платеж по реквизитам 3_Сохранить в документы_клик"

                // The non-resident flag is reported as 1 or 0
                fun mapToEditDetailsSaveClick(step: Int, isNonResident: Boolean): AnalyticsEvent {
                    // Builds the event from the private name and two parameters. For example, step
                    // 3 with isNonResident true gives the map {STEP_VALUE→3,
                    // NON_RESIDENT_PARAM→1}. The step is passed through unchanged, with no range
                    // check.
                    return AnalyticsEvent(
                        DETAILS_SAVE_CLICK,
                        mapOf(
                            STEP_VALUE to step,
                            NON_RESIDENT_PARAM to if (isNonResident) 1 else 0
                        )
                    )
                }

                /**
                 * Takes no step, so the event carries only the non-resident flag: false gives
                 * {NON_RESIDENT_PARAM→0}.
                 */
                fun mapToEditDetailsSendClick(isNonResident: Boolean): AnalyticsEvent {
                    return AnalyticsEvent(
                        DETAILS_SEND_CLICK,
                        mapOf(NON_RESIDENT_PARAM to if (isNonResident) 1 else 0)
                    )
                }
            }

            /**
             * Between-accounts transfer events are plain constants with no parameters and no
             * mapping functions.
             */
            object Transfer {

                // Между счетами
                const val PAYMENT_TRANSFER_SHOW =
                    "Счет_Черновики Редактировать_Между счетами_-_показ"

                const val PAYER_ACCOUNT_CLICK =
                    "Счет_Черновики Редактировать_Между счетами_Счет списания_клик"

                const val PAYEE_ACCOUNT_CLICK =
                    "Счет_Черновики Редактировать_Между счетами_Счет зачисления_клик"

                const val SEND_PAYMENT_CLICK =
                    "Счет_Черновики Редактировать_Между счетами_Отправить_клик"
            }
        }

        /**
         * Repeat events mirror Edit, but with the repeat prefix in place of the drafts-edit one.
         * Repeat has no top-level click constant like EDIT_CLICK.
         */
        object Repeat {

            object Budget {

                // Платеж в бюджет
                const val PAYER_SCREEN_SHOW = "Счет_Повторить_Платеж в бюджет 1_-_показ"

                const val PAYER_NEXT_CLICK = "Счет_Повторить_Платеж в бюджет 1_Далее_клик"

                const val PAYER_ACCOUNT_CLICK = "Счет_Повторить_Платеж в бюджет 1_Селект счета_клик"

                const val PAYEE_SCREEN_SHOW = "Счет_Повторить_Платеж в бюджет 2_-_показ"

                const val PAYEE_INFO_CLICK = "Счет_Повторить_Платеж в бюджет 2_Инфо_клик"

                const val PAYEE_NEXT_CLICK = "Счет_Повторить_Платеж в бюджет 2_Далее_клик"

                const val DETAILS_SCREEN_SHOW = "Счет_Повторить_Платеж в бюджет 3_-_показ"

                const val DETAILS_INFO_CLICK = "Счет_Повторить_Платеж в бюджет 3_Инфо_показ"

                const val DETAILS_SEND_CLICK = "Счет_Повторить_Платеж в бюджет 3_Отправить_клик"

                const val DETAILS_SAVE_CLICK =
                    "Счет_Повторить_Платеж в бюджет 3_Сохранить в документы_клик"
            }

            /**
             * Mirrors Edit.Requisites minus the account-choice screen event; its send and save
             * events are again private and reached only through the functions below.
             */
            object Requisites {

                // Платеж по реквизитам
                const val PAYER_SCREEN_SHOW = "Счет_Повторить_Платеж по реквизитам 1_-_показ "

                const val PAYER_NEXT_CLICK = "Счет_Повторить_Платеж по реквизитам 1_Далее_клик"

                const val PAYER_ACCOUNT_CLICK = "Счет_Повторить_Платеж по реквизитам 1_Селект счета_клик"

                const val PAYEE_SCREEN_SHOW = "Счет_Повторить_Платеж по реквизитам 2_-_показ"

                const val PAYEE_INFO_CLICK = "Счет_Повторить_Платеж по реквизитам 2_Инфо_клик"

                const val PAYEE_NEXT_CLICK = "Счет_Повторить_Платеж по реквизитам 2_Далее_клик"

                //Платеж по реквизитам 3
                const val TAX_CHOOSE_CLICK = "Счет_Повторить_Платеж по реквизитам 3_НДС_клик"

                const val DETAILS_SCREEN_SHOW = "Счет_Повторить_Платеж по реквизитам 3_-_показ"

                const val DETAILS_INFO_CLICK = "Счет_Повторить_Платеж по реквизитам 3_Инфо_клик"

                /**
                 * Private for the same reason as the edit variant: it is reachable only through
                 * mapToRepeatDetailsSendClick.
                 */
                private const val DETAILS_SEND_CLICK = "Счет_Повторить_Платеж по реквизитам 3_Отправить_клик"

                private const val DETAILS_SAVE_CLICK =
                    "Счет_Повторить_Платеж по реквизитам 3_Сохранить в документы_клик"

                // The non-resident flag is reported as 1 or 0
                fun mapToRepeatDetailsSaveClick(isNonResident: Boolean): AnalyticsEvent {
                    // Unlike the edit save mapping, this one takes no step, so the map holds only
                    // the flag: true gives {NON_RESIDENT_PARAM→1}.
                    return AnalyticsEvent(
                        DETAILS_SAVE_CLICK,
                        mapOf(NON_RESIDENT_PARAM to if (isNonResident) 1 else 0)
                    )
                }

                /**
                 * Same shape as the save mapping above; only the event name differs.
                 */
                fun mapToRepeatDetailsSendClick(isNonResident: Boolean): AnalyticsEvent {
                    return AnalyticsEvent(
                        DETAILS_SEND_CLICK,
                        mapOf(NON_RESIDENT_PARAM to if (isNonResident) 1 else 0)
                    )
                }
            }

            /**
             * Parameterless transfer events, one for each action, matching Edit.Transfer one for
             * one.
             */
            object Transfer {
                // Между счетами
                const val PAYMENT_TRANSFER_SHOW = "Счет_Повторить_Между счетами_-_показ"

                const val PAYER_ACCOUNT_CLICK = "Счет_Повторить_Между счетами_Счет списания_клик"

                const val PAYEE_ACCOUNT_CLICK = "Счет_Повторить_Между счетами_Счет зачисления_клик"

                const val SEND_PAYMENT_CLICK = "Счет_Повторить_Между счетами_Отправить_клик"
            }
        }
    }
}
