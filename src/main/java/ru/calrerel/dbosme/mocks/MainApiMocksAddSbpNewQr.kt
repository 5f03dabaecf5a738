/*
 * Supplies the new SBP QR response by delegating to SbpMocks.addQr and returning it unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.sbpqr.data.model.response.SbpNewQrResponse

suspend fun MainApiMocks.addSbpNewQr(): SbpNewQrResponse {
    return SbpMocks.addQr()
}
