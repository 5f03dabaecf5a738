/*
 * Gson list filter where every field is optional and defaults to null, except imported, which
 * defaults to false. The Kotlin names sortType and operationType serialize as sort and operType.
 */
package ru.calrerel.dbosme.import_1s.api.data.model.request

import com.google.gson.annotations.SerializedName

class OneSListFilterRequest(
    /** Начало  */
    @SerializedName("startDate") val startDate: String? = null,
    /** Конец */
    @SerializedName("endDate") val endDate: String? = null,
    /** поиск по строке */
    @SerializedName("searchString") val searchString: String? = null,
    /** Код счёта */
    @SerializedName("accountNumber") val accountNumber: String? = null,
    /** Сортировка */
    @SerializedName("sort") val sortType: Int? = null,
    /** тип операции */
    @SerializedName("operType") val operationType: String? = null,
    /** признак импорта */
    @SerializedName("imported") val imported: Boolean? = false
)
