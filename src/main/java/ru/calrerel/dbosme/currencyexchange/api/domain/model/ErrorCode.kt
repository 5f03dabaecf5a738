/*
 * Maps each named conversion error to the integer code it exposes as its PayloadEnum value, for
 * example TRANSACTION_DECLINED to 1809.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class ErrorCode(override val value: Int) : PayloadEnum<Int> {
    LIMIT_EXCEEDED(1805),
    EXCHANGE_UNAVAILABLE(1807),
    SERVICE_UNAVAILABLE(1808),
    TRANSACTION_DECLINED(1809),
    INTERNAL_SERVICE_ERROR(1810),
    ORDER_PRINT_ERROR(1811)
    ;
}
