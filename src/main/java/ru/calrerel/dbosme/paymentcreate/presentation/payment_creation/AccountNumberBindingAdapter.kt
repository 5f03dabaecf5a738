package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.widget.TextView
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.paymentcreate.R

/**
 * Адаптер BindingAdapter для отображения account в PayerData и PayeeData
 */
object AccountNumberBindingAdapter {
    /**
     * BindingAdapter для отображения account для PayeeData
     *
     *
     * @param view            required TextView - View на которой отображать данные
     * @param isTaxBox        required boolean - признак является ли налоговым
     * @param accountPayeeNumber String? (null until the account loads) - номер счета PayeeData
     */
    @JvmStatic
    fun setupPayeeAccountNumberText(
        view: TextView,
        isTaxBox: Boolean,
        accountPayeeNumber: String?
    ) {
        // The format string is chosen by isTaxBox: tax_box_account when it is true, account
        // otherwise. The formatted account number fills its placeholder.
        view.text = String.format(
            if (isTaxBox) view.context.getString(R.string.tax_box_account) else view.context.getString(
                R.string.account
            ), DigitsUtil.formatAccountNumber(accountPayeeNumber)
        )
    }

    /**
     * BindingAdapter для отображения account для PayerData
     *
     *
     * @param view            required TextView - View на которой отображать данные
     * @param isTaxBox        required boolean - признак является ли налоговым
     * @param accountPayerNumber String? (null until the account loads) - номер счета PayerData
     */
    @JvmStatic
    fun setupPayerAccountNumberText(
        view: TextView,
        isTaxBox: Boolean,
        accountPayerNumber: String?
    ) {
        // The result is the same as setupPayeeAccountNumberText for the same arguments, only
        // spelled out as two branches.
        if (isTaxBox) {
            view.text = String.format(
                view.context.getString(R.string.tax_box_account),
                DigitsUtil.formatAccountNumber(accountPayerNumber)
            )
        } else {
            view.text = String.format(
                view.context.getString(R.string.account),
                DigitsUtil.formatAccountNumber(accountPayerNumber)
            )
        }
    }
}
