/*
 * Bundles registry import state: an optional loader and file error, an error flag, the total sum
 * as text, a currency defaulting to the ruble code, and a nullable employee list.
 */
package ru.calrerel.dbosme.services.presentation.model

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.api.domain.model.RegistryEmployeeEntity

class RegistryImportData(
    val loader: Loader? = null,
    val isError: Boolean = false,
    val fileError: FileError? = null,
    val totalSum: String = emptyString(),
    val currency: String = CurrencyCode.RUBLE.code,
    val list: List<RegistryEmployeeEntity>? = null
)
