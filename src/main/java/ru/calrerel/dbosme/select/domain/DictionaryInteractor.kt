/*
 * Passes a dictionary lookup and its optional search text straight to the given repository and
 * returns that repository's entries unchanged.
 */
package ru.calrerel.dbosme.select.domain

import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.domain.DictionaryModel
import ru.calrerel.dbosme.select.api.domain.IDictionaryInteractor

class DictionaryInteractor(val repository: DictionaryRepository) : IDictionaryInteractor {

    override suspend fun getDictionaryModel(search: String?): List<DictionaryModel> {
        return repository.getDictionaryModel(search)
    }
}
