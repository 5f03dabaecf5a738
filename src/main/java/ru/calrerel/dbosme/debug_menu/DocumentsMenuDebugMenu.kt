/*
 * Gives the documents menu screen a one-item debug menu that toggles
 * MockController.useInvoiceMocks. Because the getter builds the list anew on each read, the action
 * shown always sets the flag to the opposite of its current value.
 */
package ru.calrerel.dbosme.debug_menu

import ru.calrerel.dbosme.debug_menu.base.DebugAction
import ru.calrerel.dbosme.debug_menu.base.DebugMenu
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentMenuFragment
import ru.calrerel.dbosme.mocks.MockController

class DocumentsMenuDebugMenu: DebugMenu<DocumentMenuFragment>() {

    override val actions: List<DebugAction<DocumentMenuFragment>>
        get() = listOf(
            if (MockController.useInvoiceMocks) {
                DebugAction("Отключить моки Мос.ру") {
                    MockController.useInvoiceMocks = false
                }
            } else {
                DebugAction("Включить моки Мос.ру") {
                    MockController.useInvoiceMocks = true
                }
            }
        )
}
