/*
 * Exposes the payment-code catalogue through the shared catalogue base without changing it. Only
 * the fetch use case and mapper are passed in, so loading at start, the initial search text and
 * search validation all keep the base class's defaults.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.swift.api.domain.IFetchPaymentCodesUseCase
import ru.calrerel.dbosme.swift.api.domain.model.PaymentCode
import ru.calrerel.dbosme.swift.presentation.model.PaymentCode as PresentationPaymentCode
import ru.calrerel.dbosme.swift.presentation.model.mapper.IPaymentCodesMapper

class PaymentCodesViewModel constructor(
    fetchPaymentCodes: IFetchPaymentCodesUseCase,
    mapper: IPaymentCodesMapper
) : CatalogViewModel<PaymentCode, PresentationPaymentCode>(fetchPaymentCodes, mapper = mapper) {
}
