/*
 * Turns DictionaryModel entries into SelectableModel items of the one type given to the
 * constructor, keeping their order. Each item is marked selected when its id equals selectedItem,
 * so entries with a duplicate matching id are all marked.
 */
package ru.calrerel.dbosme.select.presentation.loading_select

import ru.calrerel.dbosme.select.api.domain.DictionaryModel
import ru.calrerel.dbosme.select.api.domain.ISelectableMapper
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableModel
import ru.calrerel.dbosme.select.api.domain.SelectableType

/**
 * Маппер из общей модели данных в модель бизнес логики
 */
internal class SelectableMapper(
    val type: SelectableType,
    private val selectedItem: String?
) : ISelectableMapper {

    override fun getSelectable(dictionaryList: List<DictionaryModel>): List<Selectable> {
        return dictionaryList.map {
            SelectableModel(type, it.id, it.description, it.id == selectedItem)
        }
    }
}
