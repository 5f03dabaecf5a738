package ru.calrerel.dbosme.services.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

/**
 * Покрывающий вариант множеств статусов для создания реестра и для получения информации.
 */
enum class EmployeeStatus(override val value: String) : PayloadEnum<String> {
    /**
     * Both values also appear in InfoCode.
     */
    EXECUTED(value = "executed"),
    REJECTED(value = "rejected")
}
