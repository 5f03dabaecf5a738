/*
 * Lists the four contract kinds, each carrying a lowercase string exposed through the value
 * property of PayloadEnum.
 */
package ru.calrerel.dbosme.fxcontrols.api.domain.model

import ru.calrerel.dbosme.types.PayloadEnum

/**
 * Вид контракта
 */
enum class ContractType(override val value: String) : PayloadEnum<String> {
    IMPORT(value = "import"),
    EXPORT(value = "export"),
    MIXED(value = "mixed"),
    CREDIT(value = "credit")
}
