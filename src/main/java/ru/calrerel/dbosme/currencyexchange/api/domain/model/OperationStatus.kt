/*
 * Status of a conversion, used by ApplResult, History.Conversion, InfoDetails and the status list
 * in HistoryRequest.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class OperationStatus(override val value: String) : PayloadEnum<String> {
    ERROR("error"),
    WAITING("waiting"),
    COMPLETED("completed")
    ;
}
