/*
 * Binds the catalog mapper contract to the domain and presentation PaymentCode types, implemented
 * by PaymentCodesMapper.
 */
package ru.calrerel.dbosme.swift.presentation.model.mapper

import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper
import ru.calrerel.dbosme.swift.api.domain.model.PaymentCode

interface IPaymentCodesMapper :
    ICatalogTypesMapper<PaymentCode, ru.calrerel.dbosme.swift.presentation.model.PaymentCode>
