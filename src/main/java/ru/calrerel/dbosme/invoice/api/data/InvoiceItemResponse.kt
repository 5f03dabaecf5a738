/*
 * Describes one charge from the list call's chargesList, filled by Gson from the JSON names in the
 * annotations, which here match the property names exactly, including the upper-case BCC, OKTMO
 * and UIN. Money is held as BigDecimal, so amounts keep their exact decimal digits, while every
 * date and discountSize stay strings as sent. Most payee, bank, tax and offense fields are
 * nullable, so readers must handle null for each of them.
 */
package ru.calrerel.dbosme.invoice.api.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Gson builds this class without calling its constructor, so Kotlin's null checks do not run. A
 * JSON object lacking chargeDate, amount, chargeTypeName, chargeReason, chargeStatus, payeeName or
 * imageId leaves null in that non-null property, and the failure appears only where it is read. A
 * missing taxMode becomes 0 and a missing isTaxMode becomes false.
 */
class InvoiceItemResponse(
        @SerializedName("chargeDate")
        val chargeDate: String,
        @SerializedName("amount")
        val amount: BigDecimal,
        @SerializedName("discountedAmount")
        val discountedAmount: BigDecimal?,
        @SerializedName("chargeType")
        val chargeType: String?, // Тип - значение справочника
        @SerializedName("chargeTypeName")
        val chargeTypeName: String, // Расшифровка типа
        @SerializedName("chargeReason")
        val chargeReason: String,
        @SerializedName("chargeStatus")
        val chargeStatus: String,
        @SerializedName("payeeName")
        val payeeName: String,
        @SerializedName("payeeINN")
        val payeeINN: String?,
        @SerializedName("payeeKPP")
        val payeeKPP: String?,
        @SerializedName("payeeOGRN")
        val payeeOGRN: String?,
        @SerializedName("payeeAccountNumber")
        val payeeAccountNumber: String?,
        @SerializedName("payeeBankName")
        val payeeBankName: String?,
        @SerializedName("payeeBankBIC")
        val payeeBankBIC: String?,
        @SerializedName("payeeBankAccount")
        val payeeBankAccount: String?,
        @SerializedName("BCC")
        val BCC: String?, // Код бюджетной классификации
        @SerializedName("OKTMO")
        val OKTMO: String?, // Код ОКТМО
        @SerializedName("taxStatus")
        val taxStatus: String?, // Статус плательщика
        @SerializedName("pmtBasisCode")
        val pmtBasisCode: String?, // Код основания платежа
        @SerializedName("taxPeriod")
        val taxPeriod: String?, // Налоговый период
        @SerializedName("taxDocNum")
        val taxDocNum: String?, // Номер налогового документа
        @SerializedName("taxDocDt")
        val taxDocDt: String?, // Дата налогового документа
        @SerializedName("taxPmtType")
        val taxPmtType: String?, // Тип платежа
        @SerializedName("tofk")
        val tofk: String?,
        @SerializedName("treasureBranch")
        val treasureBranch: String?, // Филиал казначейства
        @SerializedName("foname")
        val foname: String?,
        @SerializedName("UIN")
        val UIN: String?, // Уникальный идентификатор начисления
        @SerializedName("taxMode")
        val taxMode: Int,
        @SerializedName("isTaxMode")
        val isTaxMode: Boolean,
        @SerializedName("validUntil")
        val validUntil: String?, // Оплатить до
        @SerializedName("discountDate")
        val discountDate: String?, // Действует скидка до
        @SerializedName("discountSize")
        val discountSize: String?,
        @SerializedName("offenseName")
        val offenseName: String?, // Нарушение
        @SerializedName("offenseDate")
        val offenseDate: String?, // Дата нарушения
        @SerializedName("offensePlace")
        val offensePlace: String?, // Место нарушения
        @SerializedName("registrationPlate")
        val registrationPlate: String?, // Регистрационный номер транспортного средства
        @SerializedName("departmentName")
        val departmentName: String?,
        @SerializedName("taxKind")
        val taxKind: String?, // Вид налога
        @SerializedName("taxType")
        val taxType: String?,
        @SerializedName("imageId")
        val imageId: String,
)
