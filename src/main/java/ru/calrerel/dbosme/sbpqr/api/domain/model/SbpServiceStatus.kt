package ru.calrerel.dbosme.sbpqr.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

enum class SbpServiceStatus(private val value: String) : PayloadEnum<String> {
    ACTIVE("ACTIVE"),
    IN_PROGRESS("IN_PROGRESS"),
    ERROR("ERROR"),
    ;

    /**
     * Each value matches its constant name, so keep the string if a constant is renamed.
     */
    override fun getValue(): String {
        return value
    }
}
