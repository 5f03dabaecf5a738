/*
 * Implements ITemplatePaymentModelMapper to turn a saved TemplateEntityModel into observable form
 * state: payment details, payee, payer, and a check that payer data is complete. Details go
 * through a budget or a company builder. Each builder constructs its subtype, then applies the
 * shared base fields and the prepared fields through extension helpers. Company details also set
 * housing data and finish by refreshing the destination text through the injected
 * DestinationFactory. Missing optional template fields mostly become empty fields or defaults
 * rather than exceptions.
 */
package ru.calrerel.dbosme.di.payment_company

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.common.CurrencyProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.api.data.response.DisabledZkhType
import ru.calrerel.dbosme.paymentcreate.api.data.response.PreparedZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState
import ru.calrerel.dbosme.paymentcreate.presentation.domain.ITemplatePaymentModelMapper
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.DestinationFactory
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant
import ru.calrerel.dbosme.template.api.model.TemplateEntityModel

internal class TemplatePaymentModelMapper(
    private val destinationFactory: DestinationFactory
) : ITemplatePaymentModelMapper {

    /**
     * Returns true only when all five payer fields are non-null; a template missing just the KPP
     * already yields false.
     */
    override fun isPayerLoaded(model: TemplateEntityModel): Boolean =
        model.payerAccountNumber != null &&
                model.payerAccountAmount != null &&
                model.payerInn != null &&
                model.payerName != null &&
                model.payerKpp != null

    /**
     * Only TAX_PAYMENT gets budget details; every other type, TRANSFER included, is mapped as a
     * company payment. The given type is then stored on the result by mapPreparedDetails.
     */
    override fun mapDetails(model: TemplateEntityModel, paymentType: ScriptType): DetailsBasePayment = when (paymentType) {
        ScriptType.TAX_PAYMENT -> mapBudgetDetails(model, paymentType)
        else -> mapCompanyDetails(model, destinationFactory, paymentType)
    }

    /**
     * Written as an extension so both builders can apply it to an already-constructed subtype. A
     * null docNum falls back to the number "0".
     */
    private fun DetailsBasePayment.mapBaseDetails(model: TemplateEntityModel) = apply {
        isZhk = ObservableField(model.isZhk)
        origAmount = ObservableField(model.origAmount)
        totalAmount = ObservableField(model.amount)
        destinations = ObservableField(model.paymentDesc)
        number = if (model.docNum != null) {
            ObservableField(model.docNum)
        } else ObservableField("0")
    }

    /**
     * Writes into the existing taxValue field instead of replacing it, so callbacks already
     * registered on that field are notified of the template's tax amount.
     */
    private fun DetailsBasePayment.mapPreparedDetails(model: TemplateEntityModel, type: ScriptType) = apply {
        scriptType = type
        taxValue.set(model.taxAmount)
    }

    /**
     * Null tax status, BCC and basis code become empty fields, while a null period or OKTMO
     * becomes an empty string. Tax date and tax number are not taken from the template.
     */
    private fun mapBudgetDetails(model: TemplateEntityModel, type: ScriptType) = DetailsBudgetPayment(
        stage = ObservableField(model.paymentPriority),
        compilerStatus = if (model.taxStatus == null) ObservableField() else ObservableField(model.taxStatus),
        bcc = if (model.BCC == null) ObservableField() else ObservableField(model.BCC!!),
        baseTaxPayment = if (model.pmtBasisCode == null) ObservableField() else ObservableField(model.pmtBasisCode!!),
        taxPeriod = if (model.taxPeriod == null) ObservableField("") else ObservableField(model.taxPeriod),
        oktmo = if (model.oktmo == null) ObservableField("") else ObservableField(model.oktmo)
    ).apply {
        // Base fields are applied first and prepared fields second, so amounts, number and script
        // type come from the template rather than from constructor defaults.
        mapBaseDetails(model)
        mapPreparedDetails(model, type)
    }

    private fun mapCompanyDetails(
        model: TemplateEntityModel,
        destinationFactory: DestinationFactory,
        type: ScriptType
    ) = DetailsCompanyPayment(
        taxType = model.taxMode ?: TaxType.NOT_TAX,
        codeIncome = if (model.incomeCode != null) {
            ObservableField(model.incomeCode)
        } else ObservableField(),
        uip = if (model.uip != null) {
            ObservableField(model.uip)
        } else ObservableField()
    ).apply {
        // A template that has a zkhType gets prepared housing data carrying its id, period and
        // additional info.
        model.zkhType?.let { zkhData = ZkhPaymentData(zkhType = PreparedZkhType(it), zkhId = model.zkhId, zkhPeriod = model.zkhPeriod, additionalZkhInfo = model.additionalZkhInfo) }
        // Disabled data is set only when the type is absent and isZhk is explicitly false. With
        // isZhk null or true and no type, zkhData keeps its default.
        if (model.zkhType == null && model.isZhk == false) zkhData = ZkhPaymentData(zkhType = DisabledZkhType)
        dividendsState = ObservableField(DividendsState.getValueFromResponse(model.dividends))
        mapBaseDetails(model)
        mapPreparedDetails(model, type)
        // Must run after mapBaseDetails because it reads the destinations and origAmount set
        // there. The currency is used only if the factory's context implements CurrencyProvider;
        // otherwise an empty string is passed.
        destinationFactory.obtainDestination(
            destinations,
            taxType,
            model.origAmount,
            (destinationFactory.context as? CurrencyProvider)?.currency ?: ""
        )
    }

    /**
     * A null payee KPP becomes an empty string, and the non-resident housing flag always starts
     * false.
     */
    override fun mapPayee(model: TemplateEntityModel) = PaymentPayeeParticipant(
        accountNumber = ObservableField(model.payeeAccountNumber),
        inn = ObservableField(model.payeeINN),
        name = ObservableField(model.payeeName),
        bankAccount = ObservableField(model.payeeBankAccount),
        bik = ObservableField(model.payeeBankBIC),
        bankName = ObservableField(model.payeeBankName),
        kpp = ObservableField(model.payeeKPP ?: emptyString()),
        checkBoxNonResident = ObservableBoolean(model.payeeState),
        isZkhForNonResident = ObservableBoolean(false)
    )

    /**
     * Payer fields are wrapped without null checks; isPayerLoaded is what tells callers whether
     * all of them are present.
     */
    override fun mapPayer(model: TemplateEntityModel) = PaymentParticipant(
        accountNumber = ObservableField(model.payerAccountNumber),
        accountAmount =  ObservableField(model.payerAccountAmount),
        inn = ObservableField(model.payerInn),
        name = ObservableField(model.payerName),
        kpp = ObservableField(model.payerKpp)
    )
}
