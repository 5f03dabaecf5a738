/*
 * Gson model of one conversion order in the history, keeping the type and status as raw strings
 * and exposing them as domain enums through computed properties. Amounts and the status date stay
 * as the strings received; only the order number is read as an Int.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.api.domain.model.History
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus

data class Conversion(

    /**
     * идентификатор поручения
     */
    @SerializedName("applId")
    override val applId: String,

    /**
     * тип операции конвертации
     */
    @SerializedName("applType")
    val applTypeStr: String,

    /**
     * состояние документа
     */
    @SerializedName("status")
    val statusStr: String,

    /**
     * текстовое описание состояния документа
     */
    @SerializedName("statusDesc")
    override val statusDesc: String,

    /**
     * сумма по валюте списания
     */
    @SerializedName("sellQuoteQty")
    override val sellQuoteQty: String,

    /**
     * валюта списания
     */
    @SerializedName("sellCcy")
    override val sellCcy: String,

    /**
     * сумма по покупаемой валюте
     */
    @SerializedName("buyQuoteQty")
    override val buyQuoteQty: String,

    /**
     * покупаемая валюта
     */
    @SerializedName("buyCcy")
    override val buyCcy: String,

    /**
     * номер поручения
     */
    @SerializedName("applNum")
    override val applNum: Int,

    /**
     * дата статуса
     */
    @SerializedName("statusDate")
    override val statusDate: String,
) : History.Conversion {

    /**
     * Scans ApplType on every access for an entry whose value equals the raw string exactly; an
     * unknown type, including one differing only in letter case, resolves to OFFLINE.
     */
    override val applType: ApplType
        get() = kotlin.run {
            for (value in ApplType.values()) {
                if (value.value == applTypeStr) {
                    return@run value
                }
            }

            ApplType.OFFLINE
        }

    /**
     * Same lookup against OperationStatus; unrecognised statuses resolve to WAITING, as in
     * ApplResultResponse.
     */
    override val status: OperationStatus
        get() = kotlin.run {
            for (value in OperationStatus.values()) {
                if (value.value == statusStr) {
                    return@run value
                }
            }

            OperationStatus.WAITING
        }
}
