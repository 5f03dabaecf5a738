package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import androidx.databinding.l
import androidx.databinding.m

import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment

class DetailsCompanyPayment(
    var zkhList: List<ZkhType>? = null,

    val zkhTypeDescription: m = m(),

    var zkhData: ZkhPaymentData? = null,

    var errorZkh: m = m(),

    var errorManualTax: m = m(),

    taxType: TaxType = TaxType.NOT_TAX,

    val taxTypeObservable: m = m(TaxType.NOT_TAX),

    val isTaxManual: l = l(false),

    override var taxValue: m = m(),

    val codeIncome: m = m(),

    val errorCodeIncome: m = m(),

    val uip: m = m(),

    val errorUip: m = m(),
) : DetailsBasePayment() {
    /**
     * Once read as true, the flag is reset to false; it is only set while unset
     */
    var showPreparedNoLongerZkhMessage: Boolean? = null
        get() = field.also { if (it == true) field = false }
        set(value) {
            // Only a null field takes the new value, so after the first non-null set, including
            // the reset to false on read, later sets are ignored.
            field = field ?: value
        }

    /**
     * Zkh info kept to be restored later
     */
    var zkhInfoToRestore: String? = null

    var taxType: TaxType = TaxType.NOT_TAX
        set(value) {
            isTaxManual.b(value.isManual)
            taxTypeObservable.b(value)
            field = value
        }

    /**
     * Runs the constructor argument through the setter so isTaxManual and taxTypeObservable match
     * it instead of keeping their defaults.
     */
    init {
        this.taxType = taxType
    }
}
