package ru.calrerel.dbosme.fxcontrols.api.domain.model

/**
 * Информация о регистрации контракта
 * @property nonResident Информаия о нерезиденте
 */
interface Registration {
    /**
     * Non-nullable, so every Registration must carry nonresident data.
     */
    val nonResident: NonResident
}
