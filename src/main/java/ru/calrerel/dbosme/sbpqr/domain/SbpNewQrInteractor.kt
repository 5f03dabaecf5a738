/*
 * Passes a new QR request straight to the SBP QR repository and returns its result unchanged, with
 * no checks or mapping here.
 */
package ru.calrerel.dbosme.sbpqr.domain

import ru.calrerel.dbosme.sbpqr.api.domain.ISbpNewQrInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpQrRepository
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrRequestData
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrResult

class SbpNewQrInteractor(
    private val apiRepository: ISbpQrRepository
) : ISbpNewQrInteractor {

    override suspend fun addSbpNewQr(newQrRequestData: SbpNewQrRequestData): SbpNewQrResult {
        return apiRepository.addSbpNewQr(newQrRequestData)
    }
}
