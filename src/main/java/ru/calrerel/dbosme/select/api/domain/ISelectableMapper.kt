package ru.calrerel.dbosme.select.api.domain

/**
 * The input list may be null, but the returned list is never null.
 */
interface ISelectableMapper {

    /**
     * Из списка DictionaryModel строит конкретную
     * реализацию класса Selectable, в зависимости
     * от конкретного каталога
     * @param dictionaryList - список оригиналов каталога
     * @return - список конкретных реализаций класса Selectable
     */
    fun getSelectable(dictionaryList: List<DictionaryModel>): List<Selectable>
}
