/*
 * Actions that ask to show a list of QR items, a loader with optional description text, or an
 * error screen of a given type.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi

sealed class QrListAction : BaseAction {

    class ShowQrList(val list: List<QrCodeItemUi>) : QrListAction()
    class ShowLoader(val description: String = emptyString()) : QrListAction()
    class ShowError(val type: ErrorScreenType) : QrListAction()
}
