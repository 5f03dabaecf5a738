/*
 * Domain entry point that creates a QR code from request data and returns the created code's
 * details.
 */
package ru.calrerel.dbosme.sbpqr.api.domain

import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrRequestData
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrResult

interface ISbpNewQrInteractor {
    suspend fun addSbpNewQr(newQrRequestData: SbpNewQrRequestData): SbpNewQrResult
}
