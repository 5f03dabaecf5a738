/*
 * Looks up payment receivers in the dictionary by a query and turns each returned entry into an
 * Inn domain object.
 */
package ru.calrerel.dbosme.select.domain.inn

import ru.calrerel.dbosme.select.api.data.DictionaryApi
import ru.calrerel.dbosme.select.api.data.model.request.FindReceiverRequest
import ru.calrerel.dbosme.select.api.domain.inn.IFetchInnUseCase
import ru.calrerel.dbosme.select.api.domain.inn.model.Inn

class FetchInnUseCase(
    private val api: DictionaryApi
) : IFetchInnUseCase {

    /**
     * A null limit goes into count unchanged, because this use case applies no default of its own,
     * unlike the bank search.
     */
    override suspend fun invoke(search: String, limit: Int?) = api.findReceiver(
        request = FindReceiverRequest(
            query = search,
            count = limit
        )
    ).receiverList.map {
        object : Inn {
            override val value = it.value
            override val receiverName = it.receiverName
            override val receiverInn = it.receiverInn
            override val receiverKpp = it.receiverKpp
            override val receiverAdr = it.receiverAdr
        }
    }
}
