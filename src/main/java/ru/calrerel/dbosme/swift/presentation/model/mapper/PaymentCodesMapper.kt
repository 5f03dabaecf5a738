/*
 * Maps a domain payment code to its presentation form by copying name and description unchanged,
 * with no checks or defaults.
 */
package ru.calrerel.dbosme.swift.presentation.model.mapper

import ru.calrerel.dbosme.swift.presentation.model.PaymentCode
import ru.calrerel.dbosme.swift.api.domain.model.PaymentCode as DomainPaymentCode

class PaymentCodesMapper : IPaymentCodesMapper {
    override fun DomainPaymentCode.toPresentation(): PaymentCode =
        PaymentCode(
            name = name,
            description = description
        )
}
