/*
 * Supplies debug actions that prefill the payment-company details form, picking one of two action
 * lists each time `actions` is read. The choice depends on whether the `inputLayoutZkh` view
 * inside the parent fragment's view is visible. Non-ZKH actions fill the sum, destination and code
 * income. ZKH actions fill the sum and code income, then hand a `ZkhPaymentData` object to the
 * fragment. Both paths go through `setCommonData`, so the sum is always written before the code
 * income and before any ZKH data.
 */
package ru.calrerel.dbosme.debug_menu

import android.annotation.SuppressLint
import android.view.View
import ru.calrerel.dbosme.debug_menu.base.DebugAction
import ru.calrerel.dbosme.debug_menu.base.DebugMenu
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentCompanyDetailsFragment

/**
 * The getter casts `parentFragment` unconditionally, so this menu must be hosted under a
 * `PaymentCompanyDetailsFragment`; otherwise the cast throws.
 */
class PaymentCompanyDetailsDebugMenu :
    DebugMenu<PaymentCompanyDetailsFragment>() {

    override val actions: List<DebugAction<PaymentCompanyDetailsFragment>>
        get() {
            // Defaults to false, so the non-ZKH list is returned when the fragment has no view yet
            // or the view is not found.
            var isZkhMode = false
            (parentFragment as PaymentCompanyDetailsFragment).view?.apply {
                (findViewById(R.id.inputLayoutZkh) as View?)?.apply {
                    // Only VISIBLE counts as ZKH mode; INVISIBLE and GONE both select the non-ZKH
                    // actions.
                    if(visibility == View.VISIBLE) isZkhMode = true
                }
            }
            // The list is rebuilt on every read, so it follows the field's visibility at the
            // moment the menu asks for actions.
            return when (isZkhMode) {
                false -> getNonZkhActions()
                true -> getZkhActions()
            }
        }

    @SuppressLint("VisibleForTests")
    private fun setCommonData(
        fragment: PaymentCompanyDetailsFragment,
        sum: String,
        codeIncome: String? = null
    ) {
        setEditTextValue(
            fragment,
            R.id.sum_payment,
            sum
        )
        // Code income is selected through the fragment's selection callback rather than typed into
        // a field; null leaves the current selection untouched.
        codeIncome?.let {
            fragment.onValueSelected(SelectionType.CODE_INCOME, it)
        }
    }

    private fun setData(
        fragment: PaymentCompanyDetailsFragment,
        sum: String,
        destination: String? = null,
        codeIncome: String? = null
    ) {
        setCommonData(fragment, sum, codeIncome)
        // A null destination skips the field, keeping whatever it already holds.
        destination?.let {
            setEditTextValue(
                fragment,
                R.id.destination,
                it
            )
        }
    }

    @SuppressLint("VisibleForTests")
    private fun setZkhData(
        fragment: PaymentCompanyDetailsFragment,
        sum: String,
        codeIncome: String? = null,
        data: ZkhPaymentData? = null
    ) {
        setCommonData(fragment, sum, codeIncome)
        // ZKH details are passed as one object through the fragment callback instead of being
        // written field by field; null skips this step.
        data?.let {
            fragment.onZkhPaymentDataSelected(it)
        }
    }

    private fun getNonZkhActions() = listOf<DebugAction<PaymentCompanyDetailsFragment>>(
        DebugAction("Платеж по реквизитам  ИП") { fragment ->
            setData(
                fragment,
                "5,55",
                "Тест платежа по реквизитам",
                "1"
            )
        },
        DebugAction("Платеж по реквизитам ООО") { fragment ->
            setData(
                fragment,
                "15",
                "Тестовое назначение платежа",
                "2"
            )
        }
    )

    /**
     * The two ZKH actions differ in whether `zkhPeriod` is set: the first passes null, the second
     * passes "11.2021".
     */
    private fun getZkhActions() = listOf<DebugAction<PaymentCompanyDetailsFragment>>(
        DebugAction("Платеж по реквизитам ЖКХ (без даты)") { fragment ->
            setZkhData(fragment, "0,99", "Не указано", ZkhPaymentData(
                zkhType = ZkhType(
                    "NPD",
                    "Номер платежного документа, по которому внесена плата",
                    "ПДИ00000000000000000000000000000",
                    32,
                    false
                ),
                zkhId = "ПДИ12345678901234567890123456789",
                zkhPeriod = null,
                additionalZkhInfo = "Тестовая оплата, НДС не облагается"
            ))
        },
        DebugAction("Платеж по реквизитам ЖКХ (с датой)") { fragment ->
            setZkhData(fragment, "111,11", "3",
                ZkhPaymentData(
                    zkhType = ZkhType(
                        "ELS",
                        "Номер единого лицевого счета в ГИС ЖКХ",
                        "ЕЛС00AA000000",
                        13,
                        true
                    ),
                    zkhId = "ЕЛС1234567890",
                    zkhPeriod = "11.2021",
                    additionalZkhInfo = "Тест, НДС не облагается"
                )
            )
        }
    )

}
