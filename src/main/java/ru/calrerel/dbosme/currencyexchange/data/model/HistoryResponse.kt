/*
 * Gson-mapped page of conversion history that implements the domain History interface and extends
 * BusinessModel. Besides conversionList, it carries pageNum, a lastPage flag, a lastDoc string and
 * a count.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.currencyexchange.api.domain.model.History
import com.google.gson.annotations.SerializedName

data class HistoryResponse(
    @SerializedName("conversionList")
    override val conversionList: List<ConversionListItem>,
    @SerializedName("pageNum")
    override val pageNum: Int,
    @SerializedName("lastPage")
    override val lastPage: Boolean,
    @SerializedName("lastDoc")
    override val lastDoc: String,
    @SerializedName("count")
    override val count: Int
) : History, BusinessModel()
