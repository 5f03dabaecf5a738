/*
 * Declares the mapper contract that turns domain Inn values into InnItem presentation models.
 */
package ru.calrerel.dbosme.select.presentation.inn

import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper
import ru.calrerel.dbosme.select.api.domain.inn.model.Inn

interface IInnMapper : ICatalogTypesMapper<Inn, InnItem>
