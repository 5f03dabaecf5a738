package ru.calrerel.dbosme.fxcontrols.api.domain.model

import java.math.BigDecimal

/**
 * Информация о контракте
 *
 *  @property number Номер контракта
 *  @property date Дата заключения контракта
 *  @property type Вид контракта
 *  @property operationCode Код вида валютной операции
 *  @property currency Код валюты контракта
 *  @property amount Сумма контракта
 *  @property obligationsLessThan600k Обязательства по репатриации или пересылке
 *  @property name Наименование контракта без кавычек через пробелы
 *  @property registration Информация о регистрации контракта
 */
interface Contract {
    val number: String
    /**
     * Kept as an unparsed string.
     */
    val date: String
    val type: ContractType
    val operationCode: String
    val currency: String
    /**
     * BigDecimal keeps the amount exact; compare with compareTo, since equals also checks scale
     * (1.0 vs 1.00).
     */
    val amount: BigDecimal
    val obligationsLessThan600k: Boolean
    val name: String
    val registration: Registration
}
