/*
 * Builds the observable form state for repeating an earlier document from a RepeatedDocument:
 * payment details chosen by script type, plus the payee and payer participants. mapDetails
 * dispatches to one of three private builders. Tax payments get budget fields. Ordinary company
 * payments get income code, UIP, tax and dividends, then a destination refresh. Every other type
 * gets only amount, description and number. The class keeps no state, so the three public mappers
 * can be called in any order and repeatedly.
 */
package ru.calrerel.dbosme.di.payment_company

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.DestinationFactory
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

class PaymentRepeatMapper {

    // Общие реквизиты платежа для прочих типов платежей
    private fun mapBaseDetails(model: RepeatedDocument) = DetailsBasePayment().apply {

        // Only totalAmount is set for base details, while the budget and company builders set
        // origAmount instead.
        totalAmount = ObservableField(model.amount)
        destinations = ObservableField(model.paymentDesc)
        number = ObservableField(model.documentNum)
    }

    // Реквизиты платежа для бюджетных платежей
    private fun mapBudgetDetails(model: RepeatedDocument) = DetailsBudgetPayment(
        stage = ObservableField(model.paymentPriority),
        compilerStatus = ObservableField(model.taxStatus!!),
        bcc = ObservableField(model.BCC!!),
        baseTaxPayment = ObservableField(model.pmtBasisCode!!),
        dateTax = ObservableField(model.taxDocDt!!),
        taxPeriod = ObservableField(model.taxPeriod!!),
        numberTax = ObservableField(model.taxDocNum!!),
        oktmo = ObservableField(model.OKTMO!!)).apply {

        // A repeated tax payment must carry tax status, BCC, basis code, tax date, period, tax
        // number and OKTMO, because the constructor arguments above use !! and throw
        // NullPointerException before this block runs.
        origAmount = ObservableField(model.amount)
        destinations = ObservableField(model.paymentDesc)
        number = ObservableField(model.documentNum)
    }

    // Заполнение "общих" полей обычного платежа в компанию
    private fun mapCompanyDetails(
        model: RepeatedDocument,
        destinationFactory: DestinationFactory
    ) = DetailsCompanyPayment(
        codeIncome = if (model.incomeCode != null) {
            // A null income code yields an empty ObservableField rather than one wrapping null.
            ObservableField(model.incomeCode)
        } else ObservableField(),
        uip = ObservableField(model.UIP)).apply {

        origAmount = ObservableField(model.amount)
        destinations = ObservableField(model.paymentDesc)
        number = ObservableField(model.documentNum)
        // A null taxMode defaults to NOT_TAX. This must be assigned before the destination call
        // below, which reads taxType.
        taxType = model.taxMode ?: TaxType.NOT_TAX
        taxValue = ObservableField(model.taxValue)
        dividendsState = ObservableField(DividendsState.getValueFromResponse(model.dividends))
        // Runs last because it reads the destinations and taxType set above. It passes the fixed
        // values "0" and "" as its last two arguments, where the template mapper passes the
        // template's original amount and a currency.
        destinationFactory.obtainDestination(destinations, taxType, "0", "")
    }

    // Смена типа данных в зависимости от типа платежа
    fun mapDetails(model: RepeatedDocument, paymentType: ScriptType, destinationFactory: DestinationFactory): DetailsBasePayment = when (paymentType) {

        // Only TAX_PAYMENT and PAYMENT have dedicated builders; any other script type, for example
        // TRANSFER, falls through to the base details.
        ScriptType.TAX_PAYMENT -> mapBudgetDetails(model)
        ScriptType.PAYMENT -> mapCompanyDetails(model, destinationFactory)
        else -> mapBaseDetails(model)
    }

    // Данные получателя платежа; для перевода заполняется также остаток на счёте
    fun mapPayee(model: RepeatedDocument, paymentType: ScriptType): PaymentPayeeParticipant = PaymentPayeeParticipant(
        accountNumber = ObservableField(model.payeeAccountNumber),
        inn = ObservableField(model.payeeINN),
        name = ObservableField(model.payeeName),
        bankAccount = ObservableField(model.payeeBankAccount),
        bankName = ObservableField(model.payeeBankName),
        bik = ObservableField(model.payeeBankBIC),
        kpp = ObservableField(model.payeeKPP),
        checkBoxNonResident = ObservableBoolean(model.payeeState)).apply {

        // Only transfers read payeeAccountAmount, and the !! makes a transfer with a null amount
        // throw. Other types leave accountAmount as the participant's own default.
        if (paymentType == ScriptType.TRANSFER) {
            accountAmount = ObservableField(model.payeeAccountAmount!!)
        }
    }

        // Заполнение данных плательщика
    fun mapPayer(model: RepeatedDocument) = PaymentParticipant(
        accountNumber = ObservableField(model.payerAccountNumber),
        accountAmount =  ObservableField(model.payerAccountAmount),
        inn = ObservableField(model.payerINN),
        name = ObservableField(model.payerName),
        kpp = ObservableField(model.payerKPP))
}
