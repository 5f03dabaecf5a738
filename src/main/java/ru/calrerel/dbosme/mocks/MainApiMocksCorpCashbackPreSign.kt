/*
 * Returns the corporate cashback pre-sign response from corpCashbackPreSign on the CorpCardsMocks
 * instance the caller supplies.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackPreSignResponse

internal suspend fun MainApiMocks.corpCashbackPreSign(
    mocks: CorpCardsMocks
): CorpCashbackPreSignResponse {
    return mocks.corpCashbackPreSign()
}
