/*
 * Converts receiver search results into dictionary entries keyed by receiverInn, showing the
 * receiver name and address; items without an inn or a name are dropped, so the output can be
 * shorter than the input.
 */
package ru.calrerel.dbosme.select.data.find_receiver

import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.model.response.ReceiverItem
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

class FindByInnBillMapper : DictionaryMapper<ReceiverItem> {
    override fun getDictionaryModel(dictionary: List<ReceiverItem>): List<DictionaryModel> {
        // The non-null assertions below rely on this filter; the description always has two
        // entries, with an empty string when receiverAdr is null.
        return dictionary.filter { it.receiverInn != null && it.receiverName != null }
            .map {
                DictionaryModel(
                    id = it.receiverInn!!,
                    description = listOf(it.receiverName!!, it.receiverAdr ?: emptyString()),
                )
            }
    }
}
