/*
 * Converts a view-model business error into the presentation BusinessError.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ErrorCode
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * Matches the raw code against ErrorCode values; returns null when none matches, and a null
 * message becomes an empty string.
 */
fun BaseStateViewModel.Error.BusinessError.toPresentation() =
    ErrorCode.values().find { it.value == this.code }
        ?.let { BusinessError(it, this.message ?: emptyString()) }
