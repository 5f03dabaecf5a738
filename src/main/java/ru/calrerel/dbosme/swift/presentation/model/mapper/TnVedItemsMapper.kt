/*
 * Maps a domain TnVed item to its presentation form, copying code and description field for field
 * without change.
 */
package ru.calrerel.dbosme.swift.presentation.model.mapper

import ru.calrerel.dbosme.swift.presentation.model.TnVedItem
import ru.calrerel.dbosme.swift.api.domain.model.TnVedItem as DomainTnVedItem

class TnVedItemsMapper : ITnVedItemsMapper {
    override fun DomainTnVedItem.toPresentation(): TnVedItem =
        TnVedItem(
            code = code,
            description = description
        )
}
