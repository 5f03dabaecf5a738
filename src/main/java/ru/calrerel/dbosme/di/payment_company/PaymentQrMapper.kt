/*
 * Converts a scanned QR payment model into the observable payee and details objects that payment
 * forms use. Payee fields are copied one to one. Details depend on the script type: tax payments
 * produce budget details and all others produce company details. Both detail branches copy the
 * amount and destination, and both reset the tax value to the same zero-amount string.
 */
package ru.calrerel.dbosme.di.payment_company

import androidx.databinding.ObservableField
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.common.CurrencyProvider
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.DestinationFactory
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant
import ru.calrerel.dbosme.paymentqr.api.data.QrPaymentModel

class PaymentQrMapper(private val destinationFactory: DestinationFactory) {

    fun mapPayee(model: QrPaymentModel): PaymentPayeeParticipant {
        return PaymentPayeeParticipant(
            accountNumber = ObservableField(model.payeeAccountNumber),
            inn = ObservableField(model.payeeINN),
            name = ObservableField(model.payeeName),
            kpp = ObservableField(model.payeeKPP),
            bik = ObservableField(model.bik),
            bankName = ObservableField(model.payeeBankName),
            bankAccount = ObservableField(model.payeeBankAccount),
            uin = ObservableField(model.uin)
        )
    }

    /**
     * Only ScriptType.TAX_PAYMENT selects the budget mapping, and every other value falls through
     * to company details.
     */
    fun mapDetails(model: QrPaymentModel, paymentType: ScriptType): DetailsBasePayment {
        return when (paymentType) {
            ScriptType.TAX_PAYMENT -> mapBudgetDetails(model)
            else -> mapCompanyDetails(model)
        }
    }

    private fun mapBudgetDetails(model: QrPaymentModel): DetailsBudgetPayment {
        // Null fields get different fallbacks. Compiler status, BCC and payment reason become
        // fields holding null, the date and number become "0", and the tax period and OKTMO become
        // empty strings.
        return DetailsBudgetPayment(
            compilerStatus = if (model.compilerStatus == null) ObservableField() else ObservableField(model.compilerStatus),
            bcc = if (model.bcc == null) ObservableField() else ObservableField(model.bcc),
            baseTaxPayment = if (model.paytReason == null) ObservableField() else ObservableField(model.paytReason),
            dateTax = if (model.docDate == null) ObservableField("0") else ObservableField(model.docDate),
            taxPeriod = if (model.taxPeriod == null) ObservableField("") else ObservableField(model.taxPeriod),
            numberTax = if (model.numberTax == null) ObservableField("0") else ObservableField(model.numberTax),
            oktmo = if (model.oktmo == null) ObservableField("") else ObservableField(model.oktmo)
        ).apply {
            // Amount and destination are assigned after construction, replacing the fields the
            // constructor created.
            origAmount = ObservableField(model.amount)
            destinations = ObservableField(model.destination)
            taxValue.set(ZERO)
        }
    }

    private fun mapCompanyDetails(model: QrPaymentModel): DetailsCompanyPayment {
        return DetailsCompanyPayment(
            codeIncome = if (model.codeIncome != null) ObservableField(model.codeIncome) else ObservableField(),
            uip = if (model.uin != null) ObservableField(model.uin) else ObservableField()
        ).apply {
            origAmount = ObservableField(model.amount)
            destinations = ObservableField(model.destination)
            // Currency comes from the destination factory's context only when that context
            // implements CurrencyProvider. Otherwise an empty string is passed.
            destinationFactory.obtainDestination(destinations, this.taxType, model.amount, (destinationFactory.context as? CurrencyProvider)?.currency ?: "")
            taxValue.set(ZERO)
        }
    }

    companion object {
        /**
         * Zero tax value shared by both detail types, written with a comma as the decimal
         * separator.
         */
        private const val ZERO = "0,00"
    }

}
