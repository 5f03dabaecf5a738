/*
 * Callback contract for asking that the QR code with a given id be deleted.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

interface OnMultipleQrDeleteAction {
    fun deleteQr(qrId: String)
}
