/*
 * Fixes the shared catalog mapper's type parameters to Bic and BicItem.
 */
package ru.calrerel.dbosme.select.presentation.bic

import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper
import ru.calrerel.dbosme.select.api.domain.bic.model.Bic

interface IBicMapper : ICatalogTypesMapper<Bic, BicItem>
