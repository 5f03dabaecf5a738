/*
 * Models one page of conversion history. Conversions are grouped into ConversionListItem entries
 * by date, and the page carries the paging fields count, lastDoc, lastPage and pageNum. Amounts
 * are strings here, unlike the BigDecimal amounts in InfoDetails.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

interface History {
    val conversionList: List<ConversionListItem>
    val count: Int
    /**
     * HistoryRequest has a lastDoc field of the same type, though it is nullable there.
     */
    val lastDoc: String
    val lastPage: Boolean
    val pageNum: Int

    interface Conversion {
        val applId: String
        val applNum: Int
        val applType: ApplType
        val buyCcy: String
        val buyQuoteQty: String
        val sellCcy: String
        val sellQuoteQty: String
        val status: OperationStatus
        val statusDate: String
        val statusDesc: String
    }

    /**
     * Holds all conversions listed under one date string.
     */
    interface ConversionListItem {
        val conversions: List<Conversion>
        val date: String
    }
}
