package ru.calrerel.dbosme.paymentcreate.api.domain.model

/**
 * Every field is a non-null String, so dates, periods and codes pass through unparsed in whatever
 * format callers give.
 */
data class GisGmpRequestModel(
    val orgId: String, // Код организации
    val uip: String,   // УИП
    val payeeINN: String, // ИНН получателя платежа
    val payeeKPP: String, // КПП получателя платежа
    val payeeBankBIC: String, // БИК банка получателя платежа
    val payeeAccountNumber: String, // Номер расчетного счета получателя
    val bcc: String, // Код бюджетной классификации (БК)
    val oktmo: String, // Код ОКТМО
    val pmtBasisCode: String, // Идентификатор основания платежа
    val taxPeriod: String, // Налоговый период
    val taxDocNum: String, // Номер документа
    val taxDocDt: String, // Дата документа
)
