/*
 * Supplies prefilled test data for the budget payment screen, with a separate preset list for each
 * step of the form. The actions getter reads the parent fragment's currentStep on every access and
 * returns the first-step presets for step 0, otherwise the second-step ones. Each preset hands
 * fixed values straight to one of the fragment's setData overloads.
 */
package ru.calrerel.dbosme.debug_menu

import ru.calrerel.dbosme.debug_menu.base.DebugAction
import ru.calrerel.dbosme.debug_menu.base.DebugMenu
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.payment.presentation.budget.BudgetPaymentFragment

internal class BudgetPaymentDebugMenu : DebugMenu<BudgetPaymentFragment>() {

    /**
     * Rebuilt on each read; both presets call the eight-argument setData and differ only in the
     * values passed.
     */
    private val firstStepActions: List<DebugAction<BudgetPaymentFragment>>
        get() {
            return listOf(
                DebugAction("Платеж в бюджет (обычный)") {
                    it.setData(
                        "5050000012",
                        "МЕЖРАЙОННАЯ ИФНС РОССИИ № 16 ПО МОСКОВСКОЙ ОБЛАСТИ",
                        "505001001",
                        "0",
                        "03100643000000018500",
                        "017003983",
                        "УФК по Тульской области",
                        "40102810445370000059"
                    )
                },
                DebugAction("Платеж в бюджет (УИН 20 символов)") {
                    it.setData(
                        "7703204586",
                        "УСД В Г. МОСКВЕ",
                        "770401001",
                        "18203702140083959124",
                        "03212643000000017300",
                        "004525988",
                        "УФК ПО Г. МОСКВЕ",
                        "40102810545370000003"
                    )
                },
            )
        }

    /**
     * These presets use the ten-argument setData overload, whose ninth argument is a SingleDate,
     * given here as SingleDate.Empty.
     */
    private val secondStepActions: List<DebugAction<BudgetPaymentFragment>>
        get() = listOf(
            DebugAction("Платеж в бюджет (обычный)") {
                it.setData(
                    "1",
                    "Платеж в бюджет",
                    "1",
                    "46788000",
                    "01",
                    "18210801000011050110",
                    "0",
                    "0",
                    SingleDate.Empty,
                    "0"
                )
            },
            DebugAction("Платеж в бюджет (УИН 20 символов)") {
                it.setData(
                    "1,99",
                    "Платеж в бюджет, где УИН 20 символов",
                    "5",
                    "0",
                    "31",
                    "39310202050071000160",
                    "0",
                    "0",
                    SingleDate.Empty,
                    "0"
                )
            },
        )

    /**
     * The unchecked cast throws if the menu is not hosted under a BudgetPaymentFragment. Step 0
     * gives the first list, while 1 or any other number, negatives included, gives the second.
     */
    override val actions: List<DebugAction<BudgetPaymentFragment>>
        get() = when ((parentFragment as BudgetPaymentFragment).currentStep) {
            0 -> firstStepActions
            else -> secondStepActions
        }
}
