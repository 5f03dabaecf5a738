package ru.calrerel.dbosme.references.api.domain.model

/**
 * Both lists are nullable, so callers must handle null as well as empty.
 */
interface BankRef {
    val priority: Int
    val refName: String
    val refDesc: String
    val hasPeriod: Boolean // Признак того, что справка имеет период
    val typeCode: String
    val typeName: String
    val typeDesc: String
    val urgencyList: List<Urgency>? // Список вариантов срочности
    val refAccType: List<RefAcc>?
}
