/*
 * Local implementation of the base PaymentCode; data class equality compares name and description.
 */
package ru.calrerel.dbosme.swift.presentation.model

import ru.calrerel.dbosme.swift.api.domain.model.PaymentCode as BasePaymentCode

data class PaymentCode(
    override val name: String,
    override val description: String
) : BasePaymentCode
