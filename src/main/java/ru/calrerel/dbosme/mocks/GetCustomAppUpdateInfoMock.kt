/*
 * Passes through the custom app update info produced by the supplied CustomAppUpdateMocks
 * receiver, which alone decides the response.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.appupdate.custom.data.response.CustomAppUpdateInfoResponse

internal suspend fun getCustomAppUpdateInfoMock(
    receiver: CustomAppUpdateMocks
): CustomAppUpdateInfoResponse {
    return receiver.getCustomAppUpdateInfo()
}
