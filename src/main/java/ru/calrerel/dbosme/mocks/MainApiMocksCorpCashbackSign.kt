/*
 * Returns the corporate cashback sign response from corpCashbackSign on the CorpCardsMocks
 * instance the caller supplies.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackSignResponse

internal suspend fun MainApiMocks.corpCashbackSign(
    mocks: CorpCardsMocks
): CorpCashbackSignResponse {
    return mocks.corpCashbackSign()
}
