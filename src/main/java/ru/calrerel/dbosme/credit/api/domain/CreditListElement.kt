package ru.calrerel.dbosme.credit.api.domain

import android.os.Parcelable
import java.math.BigDecimal

interface CreditListElement : Parcelable {

    val closeDate: String
    val contractAmount: BigDecimal
    /**
     * This can disagree with contractClassValue; CreditEnumResolver.toContractClass derives the
     * enum from the string.
     */
    val contractClass: ContractClass
    val contractClassValue: String
    val contractDate: String
    val contractId: String
    val contractNum: String
    val contractType: String

    /**
     * Наименование типа контракта
     */
    val contractTypeName: String

    /**
     * Валюта контракта
     */
    val curContract: String

    val debtBalance: BigDecimal
    val debtLimit: BigDecimal

    /**
     * Nullable, unlike the other flags here.
     */
    val hasAppFlag: Boolean?

    /**
     * Признак проекта Лимитный график
     */
    val limitScheduleFlag: Boolean

    /**
     * Признак основного/допсоглашения контракта
     */
    val mainContract: Boolean

    val mainContractId: String?

    /**
     * Номер основного контракта/генерального соглашения
     */
    val mainContractNum: String?

    /**
     * Признак открытого дистанционным каналом контракта
     */
    val openRemote: Boolean
    val payAmount: BigDecimal
    val payDate: String

    val paymentScheduleFlag: Boolean

    /**
     * CreditEnumResolver.toStatus derives the status from statusValue, not from this property.
     */
    val status: Status

    /**
     * Наименование статуса контракта
     */
    val statusValue: String

    val totalPastDue: BigDecimal?
}
