/*
 * Application statuses; each value is the string sent as the status query filter.
 */
package ru.calrerel.dbosme.accountscreate.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class PendingAccountStatus(
    override val value: String
) : PayloadEnum<String> {
    WAITING("waiting"),
    ERROR("error"),
    OPEN("open"),
}
