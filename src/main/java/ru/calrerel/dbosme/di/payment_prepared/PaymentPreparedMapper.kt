/*
 * Converts a PreparedDocument into the detail and participant models used when creating a payment,
 * wrapping values in data-binding observables. mapDetails picks a builder by ScriptType: ordinary
 * payments get company details with Zkh data, dividends state and destinations; tax payments get
 * budget details; every other type gets base details. Each builder creates its own
 * DetailsBasePayment subtype and then runs two shared extension steps that fill amounts,
 * description, number and document metadata. mapPayer and mapPayee are independent and build the
 * two sides of the payment.
 */
package ru.calrerel.dbosme.di.payment_prepared

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import java.math.BigDecimal
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocument
import ru.calrerel.dbosme.framework.common.CurrencyProvider
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.paymentcreate.api.data.response.DisabledZkhType
import ru.calrerel.dbosme.paymentcreate.api.data.response.PreparedZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.DestinationFactory
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

class PaymentPreparedMapper {

    /**
     * The declared result is the branches' common supertype, so callers must check the concrete
     * type to reach company or budget fields.
     */
    fun mapDetails(
        model: PreparedDocument,
        type: ScriptType,
        destinationFactory: DestinationFactory
    ) = when (type) {
        ScriptType.PAYMENT -> {
            mapCompanyDetails(model, destinationFactory, type)
        }
        ScriptType.TAX_PAYMENT -> {
            mapBudgetDetails(model, type)
        }
        else -> {
            mapBaseDetails(model, type)
        }
    }

    private fun mapBaseDetails(
        model: PreparedDocument,
        scriptType: ScriptType
    ): DetailsBasePayment {
        return DetailsBasePayment()
            .mapBaseDetails(model)
            .mapPreparedDetails(model, scriptType)
    }

    private fun mapBudgetDetails(
        model: PreparedDocument,
        scriptType: ScriptType
    ): DetailsBudgetPayment {
        // Every tax field except paymentPriority and taxPmtType is unwrapped with !!, so a
        // document missing any of them throws NullPointerException before any shared field is
        // filled.
        return DetailsBudgetPayment(
            stage = ObservableField(model.paymentPriority),
            compilerStatus = ObservableField(model.taxStatus!!),
            bcc = ObservableField(model.BCC!!),
            baseTaxPayment = ObservableField(model.pmtBasisCode!!),
            dateTax = ObservableField(model.taxDocDt!!),
            taxPeriod = ObservableField(model.taxPeriod!!),
            numberTax = ObservableField(model.taxDocNum!!),
            oktmo = ObservableField(model.OKTMO!!),
            taxPmtType = model.taxPmtType
        ).apply {
            mapBaseDetails(model)
            mapPreparedDetails(model, scriptType)
        }
    }

    private fun mapCompanyDetails(
        model: PreparedDocument,
        destinationFactory: DestinationFactory,
        scriptType: ScriptType
    ): DetailsCompanyPayment {
        return DetailsCompanyPayment(
            taxType = model.taxMode,
            codeIncome = if (model.incomeCode != null) ObservableField(model.incomeCode) else ObservableField(),
            uip = ObservableField(model.UIP)
        ).apply {
            // There are three outcomes. If there is no Zkh type and isZkh is false, the result is
            // DisabledZkhType. If there is no type but isZkh is true, zkhData stays as the
            // constructor set it. If a type is present, it is wrapped in PreparedZkhType together
            // with the id, period and extra info.
            when (val zkhType = model.zkhType) {
                null -> {
                    if (!model.isZkh) zkhData = ZkhPaymentData(zkhType = DisabledZkhType)
                }
                else -> zkhData = ZkhPaymentData(
                    zkhType = PreparedZkhType(zkhType),
                    zkhId = model.zkhId,
                    zkhPeriod = model.zkhPeriod,
                    additionalZkhInfo = model.additionalZkhInfo
                )
            }
            model.zkhType?.let {
                zkhData = ZkhPaymentData(
                    zkhType = PreparedZkhType(it),
                    zkhId = model.zkhId,
                    zkhPeriod = model.zkhPeriod,
                    additionalZkhInfo = model.additionalZkhInfo
                )
            }
            dividendsState = ObservableField(
                DividendsState.getValueFromResponse(
                    model.dividends
                )
            )
        }.apply {
            // These steps must come before obtainDestination, because mapBaseDetails fills
            // destinations from paymentDesc. That field is then handed to the factory together
            // with the taxType set in the constructor.
            mapBaseDetails(model)
            mapPreparedDetails(model, scriptType)
            destinationFactory.obtainDestination(
                dest = destinations,
                taxType = taxType,
                amount = model.origAmount,
                currency = (destinationFactory.context as? CurrencyProvider)?.currency ?: ""
            )
        }
    }

    /**
     * Each observable is replaced with a new instance rather than set, so bindings made to the old
     * instances before this call do not see these values. Also, isZkh is copied into isZhk.
     */
    private fun DetailsBasePayment.mapBaseDetails(model: PreparedDocument): DetailsBasePayment {
        isZhk = ObservableField(model.isZkh)
        origAmount = ObservableField(model.origAmount)
        totalAmount = ObservableField(model.amount)
        destinations = ObservableField(model.paymentDesc)
        number = ObservableField(model.documentNum)
        return this
    }

    private fun DetailsBasePayment.mapPreparedDetails(
        model: PreparedDocument,
        scriptType: ScriptType
    ): DetailsBasePayment {
        paymentType = model.paymentType
        documentDate = model.documentDate
        payDocumentType = model.payDocumentType
        this.scriptType = scriptType
        // taxValue is the only field written through set, so the existing observable is kept and
        // its callbacks are notified.
        this.taxValue.set(model.taxAmount)
        return this
    }

    fun mapPayer(model: PreparedDocument): PaymentParticipant {
        // The balance appears only when both the currency and the payer amount are present. For
        // example, a null amount with a set currency yields an empty observable. The amount is
        // converted to BigDecimal before it is combined with the currency.
        val holdingAmount = model.payerAccountCurrency?.let {
            if (model.payerAccountAmount != null)
                ObservableField(CurrencyUtils.combineWithCurrency(it, BigDecimal(model.payerAccountAmount)))
            else null
        } ?: ObservableField()
        return PaymentParticipant(
            accountNumber = ObservableField(model.payerAccountNumber),
            accountAmount = holdingAmount,
            inn = ObservableField(model.payerINN),
            name = ObservableField(model.payerName),
            kpp = ObservableField(model.payerKPP)
        )
    }

    fun mapPayee(model: PreparedDocument): PaymentPayeeParticipant {
        // The payee balance follows the same rule as mapPayer and appears only when the currency
        // read here and payeeAccountAmount are both non-null.
        val holdingAmount = model.payerAccountCurrency?.let {
            if (model.payeeAccountAmount != null) {
                ObservableField(CurrencyUtils.combineWithCurrency(it, BigDecimal(model.payeeAccountAmount)))
            }
            else null
        } ?: ObservableField()
        // uin reuses the document's UIP, which is the same value mapCompanyDetails stores in uip.
        // The non-resident checkbox starts from payeeState.
        return PaymentPayeeParticipant(
            accountNumber = ObservableField(model.payeeAccountNumber),
            accountAmount = holdingAmount,
            inn = ObservableField(model.payeeINN),
            name = ObservableField(model.payeeName),
            kpp = ObservableField(model.payeeKPP),
            uin = ObservableField(model.UIP),
            bik = ObservableField(model.payeeBankBIC),
            bankName = ObservableField(model.payeeBankName),
            bankAccount = ObservableField(model.payeeBankAccount),
            checkBoxNonResident = ObservableBoolean(model.payeeState)
        )
    }
}
