/*
 * Returns the currency list from the supplied VedProductMocks receiver and requires it to be
 * present.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.products.api.data.model.CurrencyListResponse

internal suspend fun getVedCurrencyListMock(
    receiver: VedProductMocks
): CurrencyListResponse {
    // The non-null assertion throws a NullPointerException if getVedCurrencyList returns null,
    // rather than passing null on.
    return receiver.getVedCurrencyList()!!
}
