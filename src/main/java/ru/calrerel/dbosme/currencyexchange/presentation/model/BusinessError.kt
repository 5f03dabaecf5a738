/*
 * Pairs a known error code with its message for display.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ErrorCode

data class BusinessError(
    val code: ErrorCode,
    val message: String,
)
