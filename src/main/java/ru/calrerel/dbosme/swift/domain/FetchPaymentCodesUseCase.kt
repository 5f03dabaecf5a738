/*
 * Serves payment code lookups by passing the search text to the injected payment codes repository.
 */
package ru.calrerel.dbosme.swift.domain

import ru.calrerel.dbosme.swift.api.domain.IFetchPaymentCodesUseCase
import ru.calrerel.dbosme.swift.api.domain.IPaymentCodesRepository
import ru.calrerel.dbosme.swift.api.domain.model.PaymentCode

class FetchPaymentCodesUseCase(
    private val repository: IPaymentCodesRepository
): IFetchPaymentCodesUseCase {

    /**
     * The limit is accepted to fit the interface but not passed on, so the repository decides how
     * many codes return.
     */
    override suspend fun invoke(search: String, limit: Int?): List<PaymentCode> =
        repository.fetchPaymentCodes(search)
}
