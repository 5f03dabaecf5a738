/*
 * One-off screen events: open new-code creation, open the sheet info of a clicked item, or show
 * the QR delete error.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo

sealed class QrListEvent {

    object NavigateToNewCode : QrListEvent()

    class OnItemClick(val item: QrCodeSheetInfo) : QrListEvent()

    object ShowQrDeleteError : QrListEvent()
}
