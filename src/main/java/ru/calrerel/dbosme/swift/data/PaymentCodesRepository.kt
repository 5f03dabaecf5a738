/*
 * Maps the domain search argument onto the API's searchString parameter and returns only the
 * response's payment code list, unchanged.
 */
package ru.calrerel.dbosme.swift.data

import ru.calrerel.dbosme.swift.api.domain.IPaymentCodesRepository
import ru.calrerel.dbosme.swift.api.domain.model.PaymentCode

class PaymentCodesRepository(private val api: PaymentCodesApi): IPaymentCodesRepository {
    override suspend fun fetchPaymentCodes(search: String?): List<PaymentCode> {
        return api.fetchPaymentCodes(searchString = search).paymentCodes
    }
}
