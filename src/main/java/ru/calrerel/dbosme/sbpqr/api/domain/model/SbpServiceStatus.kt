/*
 * Service states whose payload value is the same string as each constant's name.
 */
package ru.calrerel.dbosme.sbpqr.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class SbpServiceStatus(override val value: String) : PayloadEnum<String> {
    ACTIVE("ACTIVE"),
    IN_PROGRESS("IN_PROGRESS"),
    ERROR("ERROR"),
    ;
}
