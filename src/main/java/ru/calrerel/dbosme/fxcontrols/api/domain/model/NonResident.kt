package ru.calrerel.dbosme.fxcontrols.api.domain.model

/**
 * Нерезидент
 * @property name Наименование
 * @property country Страна
 * @property endDate Дата завершения регистрации
 */
interface NonResident {
    val name: String
    val country: String
    /**
     * Raw string; this type enforces no date format.
     */
    val endDate: String
}
