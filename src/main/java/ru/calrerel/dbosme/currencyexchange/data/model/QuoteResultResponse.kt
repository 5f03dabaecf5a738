/*
 * Gson-mapped quote figures implementing Quote.Info: price and both quantities parse as
 * BigDecimal, and the JSON key lifetime fills lifeTime.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.currencyexchange.api.domain.model.Quote

class QuoteResultResponse(
    @SerializedName("secPrice")
    override val secPrice: BigDecimal,
    @SerializedName("buyQuoteQty")
    override val buyQuoteQty: BigDecimal,
    @SerializedName("sellQuoteQty")
    override val sellQuoteQty: BigDecimal,
    @SerializedName("lifetime")
    override val lifeTime: Int
) : Quote.Info
