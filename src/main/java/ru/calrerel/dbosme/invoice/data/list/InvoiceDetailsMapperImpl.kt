/*
 * Builds the InvoiceDetails model from one InvoiceItemResponse item by copying its fields straight
 * across. The repository uses it to turn each element of a charges list into the model the rest of
 * the code consumes. It holds no state, so one instance can map any number of items.
 */
package ru.calrerel.dbosme.invoice.data.list

import ru.calrerel.dbosme.invoice.api.data.InvoiceItemResponse
import ru.calrerel.dbosme.invoice.api.data.repository.InvoiceDetailsMapper
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails

class InvoiceDetailsMapperImpl: InvoiceDetailsMapper<InvoiceItemResponse> {

    /**
     * Each target field takes the same-named response property, with no parsing or defaulting, so
     * any value the response carries reaches the model as is. The exceptions are the uppercase
     * response properties BCC, OKTMO and UIN, which land in lowercase bcc, oktmo and uin. When a
     * field is added to InvoiceDetails, it has to be wired here as well.
     */
    override fun mapModelToInvoiceDetails(model: InvoiceItemResponse): InvoiceDetails {
        return InvoiceDetails(
            chargeDate = model.chargeDate,
            amount = model.amount,
            discountedAmount = model.discountedAmount,
            chargeType = model.chargeType,
            chargeTypeName = model.chargeTypeName,
            chargeReason = model.chargeReason,
            chargeStatus = model.chargeStatus,
            payeeName = model.payeeName,
            payeeINN = model.payeeINN,
            payeeKPP = model.payeeKPP,
            payeeOGRN = model.payeeOGRN,
            payeeAccountNumber = model.payeeAccountNumber,
            payeeBankName = model.payeeBankName,
            payeeBankBIC = model.payeeBankBIC,
            payeeBankAccount = model.payeeBankAccount,
            bcc = model.BCC,
            oktmo = model.OKTMO,
            taxStatus = model.taxStatus,
            pmtBasisCode = model.pmtBasisCode,
            taxPeriod = model.taxPeriod,
            taxDocNum = model.taxDocNum,
            taxDocDt = model.taxDocDt,
            taxPmtType = model.taxPmtType,
            tofk = model.tofk,
            treasureBranch = model.treasureBranch,
            foname = model.foname,
            uin = model.UIN,
            taxMode = model.taxMode,
            validUntil = model.validUntil,
            discountDate = model.discountDate,
            discountSize = model.discountSize,
            offenseName = model.offenseName,
            offenseDate = model.offenseDate,
            offensePlace = model.offensePlace,
            registrationPlate = model.registrationPlate,
            departmentName = model.departmentName,
            taxKind = model.taxKind,
            taxType = model.taxType,
            imageId = model.imageId,
            isTaxMode = model.isTaxMode
        )
    }

}
