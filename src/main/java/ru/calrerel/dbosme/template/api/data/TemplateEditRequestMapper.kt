/*
 * Implements the template mapper by copying fields into TemplateEntityModel by name. Data from a
 * repeated document keeps the payer, payee and tax requisites but drops the sum, currency and tax
 * amounts, and the result is wrapped in a CREATE_FROM transport model. A fetched template response
 * is copied almost whole, with its amounts switched to a comma decimal separator and its tax mode
 * resolved to a TaxType.
 */
package ru.calrerel.dbosme.template.api.data

import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedData
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.template.api.data.response.TemplateEditModelResponse
import ru.calrerel.dbosme.template.api.model.TemplateEntityModel
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.model.TemplateType

internal class TemplateEditRequestMapper : ITemplateEditRequestMapper {

    override fun mapFromRepeatToEntityModel(model: RepeatedData): TemplateTransportModel {
        // Inside with, scriptType and repeatedDocument are properties of the given RepeatedData,
        // and scriptType supplies its type value rather than itself.
        with(model) {
            // The name and money fields are set empty or null. A template made from a repeat
            // therefore carries the requisites and description but no amount, currency, tax mode,
            // original or tax amount, or income code. payerAccountAmount is copied here, while
            // mapToEntityModel always sets it to null.
            val entity = TemplateEntityModel(
                templateName = "",
                scriptType = scriptType.type,
                payerAccountNumber = repeatedDocument.payerAccountNumber,
                payeeAccountNumber = repeatedDocument.payeeAccountNumber,
                payeeState = repeatedDocument.payeeState,
                dividends = repeatedDocument.dividends,
                payeeName = repeatedDocument.payeeName,
                payeeINN = repeatedDocument.payeeINN,
                payeeKPP = repeatedDocument.payeeKPP,
                payeeBankAccount = repeatedDocument.payeeBankAccount,
                payeeBankName = repeatedDocument.payeeBankName,
                payeeBankBIC = repeatedDocument.payeeBankBIC,
                amount = null,
                currency = null,
                paymentDesc = repeatedDocument.paymentDesc,
                taxMode = null,
                origAmount = null,
                taxAmount = null,
                incomeCode = null,
                taxStatus = repeatedDocument.taxStatus,
                taxPeriod = repeatedDocument.taxPeriod,
                pmtBasisCode = repeatedDocument.pmtBasisCode,
                oktmo = repeatedDocument.OKTMO,
                paymentPriority = repeatedDocument.paymentPriority,
                BCC = repeatedDocument.BCC,
                uip = repeatedDocument.UIP,
                docNum = repeatedDocument.documentNum,
                payerInn = repeatedDocument.payerINN,
                payerKpp = repeatedDocument.payerKPP,
                payerName = repeatedDocument.payerName,
                payerAccountAmount = repeatedDocument.payerAccountAmount
            )
            // The same empty name goes on both the wrapper and the entity, and the transport model
            // is tagged with the value of TemplateType.CREATE_FROM.
            return TemplateTransportModel(TemplateType.CREATE_FROM.value, templateName = "", templateModel = entity)
        }
    }

    override fun mapToEntityModel(model: TemplateEditModelResponse): TemplateEntityModel {
        with(model) {
            // tplName becomes templateName. Every dot in amount, origAmount and taxAmount becomes
            // a comma, so "1500.50" yields "1500,50", and a null value stays null. A missing
            // taxMode maps to TaxType.NOT_TAX, and any other value is resolved through
            // TaxType.getTaxMode. The isZhk and zkh fields are copied only in this method, and
            // payerAccountAmount is always null.
            return TemplateEntityModel(
                templateName = tplName,
                scriptType = scriptType,
                payerAccountNumber = payerAccountNumber,
                payeeAccountNumber = payeeAccountNumber,
                payeeState = payeeState,
                dividends = dividends,
                payeeName = payeeName,
                payeeINN = payeeINN,
                payeeKPP = payeeKPP,
                payeeBankAccount = payeeBankAccount,
                payeeBankName = payeeBankName,
                payeeBankBIC = payeeBankBIC,
                // amounts are shown with a comma as the decimal separator
                amount = amount?.replace(".", ","),
                currency = currency,
                paymentDesc = paymentDesc,
                taxMode = if (taxMode == null) TaxType.NOT_TAX else TaxType.getTaxMode(taxMode!!),
                origAmount = origAmount?.replace(".", ","),
                taxAmount = taxAmount?.replace(".", ","),
                incomeCode = incomeCode,
                taxStatus = taxStatus,
                taxPeriod = taxPeriod,
                pmtBasisCode = pmtBasisCode,
                oktmo = oktmo,
                paymentPriority = paymentPriority,
                BCC = BCC,
                isZhk = isZhk,
                zkhId = zkhId,
                zkhPeriod = zkhPeriod,
                zkhType = zkhType,
                additionalZkhInfo = additionalZkhInfo,
                payerAccountAmount = null
            )
        }
    }
}
