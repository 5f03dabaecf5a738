/*
 * Supplies the SBP QR deletion response by delegating to SbpMocks.deleteQr and returning it
 * unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrDeleteResponse

suspend fun MainApiMocks.deleteQr(): SbpQrDeleteResponse {
    return SbpMocks.deleteQr()
}
