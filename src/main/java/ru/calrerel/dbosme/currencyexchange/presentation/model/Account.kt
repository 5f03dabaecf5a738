/*
 * Parcelable presentation model of an account whose title, formatted number, amount text and flag
 * icon are computed once at construction from the constructor values.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.getFlagDrawable
import ru.calrerel.dbosme.framework.utils.DigitsUtil

@Parcelize
data class Account(
    val type: String,
    val number: String,
    val amount: BigDecimal,
    val currency: CurrencyCode,
    val hasRestrictions: String?
) : Parcelable {

    /**
     * Ignored on parcel, so these derived fields are not written and are rebuilt from the five
     * constructor values when unparcelled.
     */
    @IgnoredOnParcel
    val title = type + " " + DigitsUtil.formatAndCutAccountNumber(number)

    @IgnoredOnParcel
    val formattedAccountNumber = DigitsUtil.formatAccountNumber(number)

    /**
     * Formats the amount, then appends the currency symbol after a space.
     */
    @IgnoredOnParcel
    val amountWithCurrency = Amount.format(amount, currency)

    @IgnoredOnParcel
    val currencyIcon = currency.getFlagDrawable()

}
