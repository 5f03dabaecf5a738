/*
 * Holds the editable details of a company payment on top of DetailsBasePayment: ZKH types and data
 * with an error text, the tax type with its manual flag and tax value, and the income code and UIP
 * with their errors. Setting taxType keeps isTaxManual and taxTypeObservable in step with it. The
 * message flag hands out true at most once.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment

class DetailsCompanyPayment(
    var zkhList: List<ZkhType>? = null,

    val zkhTypeDescription: ObservableField<String> = ObservableField(),

    var zkhData: ZkhPaymentData? = null,

    var errorZkh: ObservableField<String> = ObservableField(),

    var errorManualTax: ObservableField<String> = ObservableField(),

    taxType: TaxType = TaxType.NOT_TAX,

    val taxTypeObservable: ObservableField<TaxType> = ObservableField(TaxType.NOT_TAX),

    val isTaxManual: ObservableBoolean = ObservableBoolean(false),

    override var taxValue: ObservableField<String> = ObservableField(),

    val codeIncome: ObservableField<String> = ObservableField(),

    val errorCodeIncome: ObservableField<String> = ObservableField(),

    val uip: ObservableField<String> = ObservableField(),

    val errorUip: ObservableField<String> = ObservableField(),
) : DetailsBasePayment() {
    /**
     * Once read as true, the flag is reset to false; it is only set while unset
     */
    var showPreparedNoLongerZkhMessage: Boolean? = null
        get() = field.also { if (it == true) field = false }
        set(value) {
            // Only the first non-null value is stored. For example, set(true) then set(false)
            // leaves true; the next read returns true and stores false, and because the field is
            // then non-null, later sets have no effect.
            field = field ?: value
        }

    /**
     * Zkh info kept to be restored later
     */
    var zkhInfoToRestore: String? = null

    var taxType: TaxType = TaxType.NOT_TAX
        set(value) {
            isTaxManual.set(value.isManual)
            taxTypeObservable.set(value)
            field = value
        }

    init {
        // The constructor parameter only feeds this property, and assigning it here runs the
        // setter, so the two observables match the initial value instead of their NOT_TAX
        // defaults.
        this.taxType = taxType
    }
}
