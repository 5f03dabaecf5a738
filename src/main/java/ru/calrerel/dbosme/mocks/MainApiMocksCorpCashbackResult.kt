/*
 * Returns the corporate cashback result response from corpCashbackResult on the CorpCardsMocks
 * instance the caller supplies.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackResultResponse

internal suspend fun MainApiMocks.corpCashbackResult(
    mocks: CorpCardsMocks
): CorpCashbackResultResponse {
    return mocks.corpCashbackResult()
}
