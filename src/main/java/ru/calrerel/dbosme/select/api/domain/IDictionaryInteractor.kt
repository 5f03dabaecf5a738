package ru.calrerel.dbosme.select.api.domain

/**
 * This is a suspend function, so call it from a coroutine. The search value may be null.
 */
interface IDictionaryInteractor {

    /**
     * Возвращает отфильтрованный каталог в виде
     * списка DictionaryModel на основе искомого значения
     * @param search - значение для фильтрации каталога
     * @return Список DictionaryModel
     */
    suspend fun getDictionaryModel(search: String?): List<DictionaryModel>
}
