/*
 * Searches receivers remotely by the given text and converts the returned receiverList through the
 * injected mapper, so the shape of each description depends on which
 * DictionaryMapper<ReceiverItem> is supplied.
 */
package ru.calrerel.dbosme.select.data.find_receiver

import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.DictionaryMapper
import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.data.model.request.FindReceiverRequest
import ru.calrerel.dbosme.select.api.data.model.response.ReceiverItem
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

class FindByInnRepository(
    val api: DictionaryApi,
    val mapper: DictionaryMapper<ReceiverItem>
) : DictionaryRepository {
    /**
     * A null search is sent as an empty string rather than skipped, so the request is always made;
     * failures from the API call propagate to the caller.
     */
    override suspend fun getDictionaryModel(search: String?): List<DictionaryModel> {
        // The api's first parameter keeps its default value
        return mapper.getDictionaryModel(api.findReceiver(request = FindReceiverRequest(search ?: emptyString())).receiverList)
    }
}
