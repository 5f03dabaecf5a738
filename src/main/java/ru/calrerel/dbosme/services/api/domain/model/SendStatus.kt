/*
 * Send states, each exposing its lowercase payload string through PayloadEnum, such as IN_PROGRESS
 * as inprogress.
 */
package ru.calrerel.dbosme.services.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class SendStatus(override val value: String) : PayloadEnum<String> {
    NEW("new"),
    IN_PROGRESS("inprogress"),
    FINISHED("finished"),
    ERROR("error")
}
