/*
 * Gson model grouping the conversion orders for one date, parsed from the "conversion" JSON field
 * into Conversion objects.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.currencyexchange.api.domain.model.History

data class ConversionListItem(

    /**
     * дата
     */
    @SerializedName("date")
    override val date: String,

    /**
     * поручения на дату
     */
    @SerializedName("conversion")
    override val conversions: List<Conversion>,
) : History.ConversionListItem
