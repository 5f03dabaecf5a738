/*
 * Returns the info text response taken from the supplied CorpCardsMocks receiver.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.corpcashback.data.model.response.InfoTextResponse

internal suspend fun getInfoTextMock(
    receiver: CorpCardsMocks
): InfoTextResponse = receiver.getInfoText()
