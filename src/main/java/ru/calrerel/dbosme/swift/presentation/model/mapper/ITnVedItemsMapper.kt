/*
 * Binds the catalog mapper contract to the domain and presentation TnVedItem types, implemented by
 * TnVedItemsMapper.
 */
package ru.calrerel.dbosme.swift.presentation.model.mapper

import ru.calrerel.dbosme.framework.lifecycle.ICatalogTypesMapper
import ru.calrerel.dbosme.swift.api.domain.model.TnVedItem

interface ITnVedItemsMapper :
    ICatalogTypesMapper<TnVedItem, ru.calrerel.dbosme.swift.presentation.model.TnVedItem>
