/*
 * Each constant carries its string code in value; for example, WITHOUT_DOCUMENT maps to
 * withoutDocument.
 */
package ru.calrerel.dbosme.services.api.domain.model

/**
 * Покрывающий вариант множеств статусов
 */
enum class InfoCode(val value: String) {
    SENT(value = "sent"),
    EXECUTED(value = "executed"),
    REJECTED(value = "rejected"),
    WITHOUT_DOCUMENT(value = "withoutDocument"),
    ERROR(value = "error")
}
