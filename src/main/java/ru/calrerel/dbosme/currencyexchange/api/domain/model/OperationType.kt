/*
 * History filter operation type, with ALL as its only value.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class OperationType(override val value: String) : PayloadEnum<String> {
    ALL("all")
    ;
}
