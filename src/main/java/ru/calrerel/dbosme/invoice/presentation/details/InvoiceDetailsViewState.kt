package ru.calrerel.dbosme.invoice.presentation.details

import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType

/**
 * Plain class, not a data class, so two states compare by reference and there is no copy(). Every
 * text field but chargeReason is nullable, so the screen has to cope with null for each one. taxMode is the only
 * mutable property and the only one with a default (NOT_TAX). It can be reassigned after
 * construction.
 */
class InvoiceDetailsViewState(
    val chargeDate: String?,
    val amount: String?,
    //сумма без учета скидки
    val targetAmount: String?,
    //true-если скидка была предоставлена
    val discountVisible: Boolean,
    //тип начисления
    val chargeType: String?,
    //название начисления
    val chargeTypeName: String?,
    //описание платежа
    val chargeReason: String,
    //статус платежа
    val chargeStatus: String?,
    //наименование получателя
    val payeeName: String?,
    //ИНН получателя
    val payeeINN: String?,
    //код КПП получателя
    val payeeKPP: String?,
    //код ОГРН получателя
    val payeeOGRN: String?,
    //номер счета получателя
    val payeeAccountNumber: String?,
    //наименование банка получателя
    val payeeBankName: String?,
    //БИК банка получателя
    val payeeBankBIC: String?,
    //счет банка получателя
    val payeeBankAccount: String?,
    //код бюджетной классификации
    val BCC: String?,
    //код ОКТМО
    val OKTMO: String?,
    //статус плательщика
    val taxStatus: String?,
    //основание налогового платежа
    val pmtBasisCode: String?,
    //код налогового периода
    val taxPeriod: String?,
    //код номер документа
    val taxDocNum: String?,
    //код дата документа
    val taxDocDt: String?,
    //наименование типа налога
    val taxModeDescription: String?,
    //налоговый режим
    var taxMode: TaxType = TaxType.NOT_TAX,
    val taxEnable: Boolean,
    //название закупки
    val buyValue: String?,
    //есть ли дедлайн
    val deadLine: Boolean,
    //есть ли оповещения
    val deadLineNotify: Boolean,
    //текст дедлайна
    val deadLineText: String?,
    //вид налогового платежа
    val taxPmtType: String?,
    val tofk: String?,
    //код отделения казначейства
    val treasureBranch: String?,
    val foname: String?,
    //код УИН
    val UIN: String?,
    //действует до
    val validUntil: String?,
    //дата окончания действия скидки
    val discountDate: String?,
    //размер скидки
    val discountSize: String?,
    //название нарушения
    val offenseName: String?,
    //дата нарушения
    val offenceDate: String?,
    //место совершения нарушения
    val offencePlace: String?,
    //госномер транспорта
    val registrationPlate: String?,
    //название подразделения
    val departmentName: String?,
    //вид налоговых платежей
    val taxKind: String?,
    //вид начисления налоговых платежей
    val taxType: String?,
    val imageId: String?,
    val optionalDetailsVisible: Boolean
)
