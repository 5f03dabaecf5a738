package ru.calrerel.dbosme.fxcontrols.api.domain.model

/**
 * Код операции
 * @property name Код операции
 * @property description Описание кода операции
 */
interface OperationCode {
    /**
     * name holds the code itself; description carries the readable text.
     */
    val name: String
    val description: String
}
