/*
 * Callback interface that receives a QrTypeList through createNewQrCode.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList

interface OnNewQrCodeTypeAction {
    fun createNewQrCode(qrTypeList: QrTypeList)
}
