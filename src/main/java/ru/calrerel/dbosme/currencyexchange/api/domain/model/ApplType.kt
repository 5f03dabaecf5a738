/*
 * Application type, where each constant exposes a string value through PayloadEnum.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class ApplType(override val value: String) : PayloadEnum<String> {
    OFFLINE("offline"),
    ONLINE("online")
    ;
}
