/*
 * Gets the FindReceiverResponse by calling findInn on the supplied InnMocks receiver.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.select.api.data.model.response.FindReceiverResponse

internal suspend fun findReceiverMock(
    receiver: InnMocks
): FindReceiverResponse {
    return receiver.findInn()
}
