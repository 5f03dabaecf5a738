package ru.calrerel.dbosme.filtration.api

import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.filtration.FilterNotValidException

interface FilterRepository {

    /**
     * Throws FilterNotValidException when the list cannot form a request.
     */
    @Throws(FilterNotValidException::class)
    fun getRequestFilter(filterList: List<FilterElement>): FilterRequest?

    fun getFilter(): FilterRequest?

    /**
     * Marks whether the stored filter still matches the last request.
     */
    fun setFilterActuality(type: Boolean)

    fun getFilterPreference(): FilterPreference

    /**
     * Сообщает, поменялся ли фильтр с последнего запроса и нужно ли делать новый
     */
    fun filterIsNew(): Boolean

    /**
     * Validation failure throws FilterNotValidException, so no invalid list is stored.
     */
    @Throws(FilterNotValidException::class)
    fun saveFilter(filterList: List<FilterElement>)

    /**
     * Позволяет сбросить состояние фильтров в значения по умолчанию
     */
    fun clearFilter()

    /**
     * Позволяет сбросить состояние фильтров для карт в значения по умолчанию
     */
    fun clearCorpFilter()

    /**
     * Позволяет сбросить состояние фильтров для СБП в значения по умолчанию
     */
    fun clearSbpFilter()
}
