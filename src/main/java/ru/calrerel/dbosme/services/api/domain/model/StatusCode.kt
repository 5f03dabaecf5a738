/*
 * Processing statuses, each paired with the string that its value property holds.
 */
package ru.calrerel.dbosme.services.api.domain.model

enum class StatusCode(val value: String) {
    CREATED("created"),
    IN_PROCESS("processing"),
    DONE("executed"),
    PARTLY_DONE("partially"),
    REJECTED("rejected"),
}
