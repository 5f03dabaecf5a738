package ru.calrerel.dbosme.invoice.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * An invoice (charge) to pay, as the list shows it and the details screen receives it.
 */
@Parcelize
data class InvoiceDetails(
    val chargeDate: String,
    val amount: BigDecimal,
    val discountedAmount: BigDecimal?,
    val chargeType: String?,
    val chargeTypeName: String,
    val chargeReason: String,
    val chargeStatus: String,
    val payeeName: String,
    val payeeINN: String?,
    val payeeKPP: String?,
    val payeeOGRN: String?,
    val payeeAccountNumber: String?,
    val payeeBankName: String?,
    val payeeBankBIC: String?,
    val payeeBankAccount: String?,
    val bcc: String?,
    val oktmo: String?,
    val taxStatus: String?,
    val pmtBasisCode: String?,
    val taxPeriod: String?,
    val taxDocNum: String?,
    val taxDocDt: String?,
    val taxPmtType: String?,
    val tofk: String?,
    val treasureBranch: String?,
    val foname: String?,
    val uin: String?,
    val taxMode: Int,
    val validUntil: String?,
    val discountDate: String?,
    val discountSize: String?,
    val offenseName: String?,
    val offenseDate: String?,
    val offensePlace: String?,
    val registrationPlate: String?,
    val departmentName: String?,
    val taxKind: String?,
    val taxType: String?,
    val imageId: String,
    val isTaxMode: Boolean,
) : Parcelable
