/*
 * Adds opening the single QR screen, with sheet info, to new-QR navigation.
 */
package ru.calrerel.dbosme.sbpqr.navigation

import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo

interface ISbpNewQrSingleNavigator : ISbpNewQrNavigator {

    fun navigateToSbpQrSingleFragment(qrCodeSheetInfo: QrCodeSheetInfo)
}
