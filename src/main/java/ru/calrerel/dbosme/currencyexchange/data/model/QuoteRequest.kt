/*
 * Gson data class that implements the domain QuoteRequest, so one object serves both as the domain
 * value and as the serialized body. Every JSON key equals its property name; applId and both quote
 * quantities are nullable.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.currencyexchange.api.domain.model.QuoteRequest as ApiQuoteRequest

/**
 * Quantities are strings in this request, whereas QuoteResultResponse reads the returned
 * quantities as BigDecimal.
 */
data class QuoteRequest(
    @SerializedName("orgId")
    override val orgId: Long,
    @SerializedName("orgName")
    override val orgName: String,
    @SerializedName("orgInn")
    override val orgInn: String,
    @SerializedName("fio")
    override val fio: String,
    @SerializedName("applId")
    override val applId: String?,
    @SerializedName("accountFrom")
    override val accountFrom: String,
    @SerializedName("accountTo")
    override val accountTo: String,
    @SerializedName("buyCcy")
    override val buyCcy: String,
    @SerializedName("sellCcy")
    override val sellCcy: String,
    @SerializedName("tenor")
    override val tenor: String,
    @SerializedName("buyQuoteQty")
    override val buyQuoteQty: String?,
    @SerializedName("sellQuoteQty")
    override val sellQuoteQty: String?
) : ApiQuoteRequest
