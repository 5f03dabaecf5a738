/*
 * Offers a one-item debug menu for the bill list screen that flips MockController.useBillMocks.
 * The getter rebuilds the list on every read, so the single action's label always matches the
 * flag's current value, and running it sets the flag to the opposite.
 */
package ru.calrerel.dbosme.debug_menu

import ru.calrerel.dbosme.bill.presentation.BillListFragment
import ru.calrerel.dbosme.debug_menu.base.DebugAction
import ru.calrerel.dbosme.debug_menu.base.DebugMenu
import ru.calrerel.dbosme.mocks.MockController

class BillDebugMenu: DebugMenu<BillListFragment>() {

    override val actions: List<DebugAction<BillListFragment>>
        get() = listOf(
            if (MockController.useBillMocks) {
                DebugAction("Отключить моки для Выставления счета") {
                    MockController.useBillMocks = false
                }
            } else {
                DebugAction("Включить моки для Выставления счета") {
                    MockController.useBillMocks = true
                }
            }
        )

}
