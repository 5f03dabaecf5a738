/*
 * Contract for turning a validation response into a PaymentValidationError; each implementation
 * decides the mapping.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import ru.calrerel.dbosme.paymentcreate.api.data.response.ValidationResponse
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationError

interface IValidationErrorMapper {
    fun mapError(validationResponse: ValidationResponse): PaymentValidationError
}
