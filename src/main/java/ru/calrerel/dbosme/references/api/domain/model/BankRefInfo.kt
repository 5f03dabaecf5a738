/*
 * Holds the list of bank references together with a tariff URL and its type.
 */
package ru.calrerel.dbosme.references.api.domain.model

interface BankRefInfo {
    val bankRefList: List<BankRef> // Информация по справкам
    val tariffUrl: String
    val tariffUrlType: String
}
