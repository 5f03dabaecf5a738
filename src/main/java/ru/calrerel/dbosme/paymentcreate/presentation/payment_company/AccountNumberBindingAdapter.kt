/*
 * Binding adapter that fills a TextView with a payee account line, picking the string template by
 * whether the payee is a tax box.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import android.widget.TextView

import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.paymentcreate.R

object AccountNumberBindingAdapter {

    /**
     * Для налогового ящика выводится номер ящика, для остальных расчетный счет
     */
    @JvmStatic
    fun setupPayeeAccountNumberText(
        view: TextView,
        isTaxBox: Boolean,
        accountNumber: String?,
    ) {
        // run gives access to the view's context for the resource lookup, and its result becomes
        // the text.
        view.text = view.run {
            val template = if (isTaxBox) {
                context.getString(R.string.tax_box_account)
            } else {
                context.getString(R.string.account)
            }
            // The chosen template is filled with the account number as formatted by DigitsUtil; a
            // null accountNumber is passed on to DigitsUtil unchanged.
            String.format(template, DigitsUtil.formatAccountNumber(accountNumber))
        }
    }
}
