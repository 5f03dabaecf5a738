/*
 * Binds the catalog mapper contract to domain Bank as input and presentation Bank as output.
 */
package ru.calrerel.dbosme.swift.presentation.model.mapper

import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper
import ru.calrerel.dbosme.swift.api.domain.model.Bank

interface IBanksMapper : ICatalogTypesMapper<Bank, ru.calrerel.dbosme.swift.presentation.model.Bank>
