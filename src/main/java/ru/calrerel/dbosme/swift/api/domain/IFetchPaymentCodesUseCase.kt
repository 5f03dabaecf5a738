/*
 * Specializes the generic catalog-fetching use case to payment purpose code entries.
 */
package ru.calrerel.dbosme.swift.api.domain

import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.swift.api.domain.model.PaymentCode

interface IFetchPaymentCodesUseCase : IFetchCatalogUseCase<PaymentCode>
