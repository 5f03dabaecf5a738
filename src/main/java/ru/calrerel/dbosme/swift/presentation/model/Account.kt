/*
 * Holds an account ready for display. Only the five constructor fields go through the Parcel. The
 * title, formatted number, amount-with-symbol text and flag icon are computed from those fields
 * each time an instance is built.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import java.math.BigDecimal
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.getFlagDrawable
import ru.calrerel.dbosme.framework.utils.DigitsUtil

@Parcelize
data class Account(
    val type: String,
    val number: String,
    val totalAmount: BigDecimal,
    val currency: CurrencyCode,
    val restrictions: String?
) : Parcelable {

    /**
     * Not written to the Parcel. Unparceling calls the constructor, which runs every initializer
     * below again.
     */
    @IgnoredOnParcel
    val title: String = type + " " + DigitsUtil.formatAndCutAccountNumber(number)

    @IgnoredOnParcel
    val formattedAccountNumber: String = DigitsUtil.formatAccountNumber(number)

    @IgnoredOnParcel
    val totalAmountWithCurrency: String = DigitsUtil.formatMoneyWithoutPennyZeroes(totalAmount) + " " + currency.symbol

    @IgnoredOnParcel
    @DrawableRes
    val currencyIcon: Int = currency.getFlagDrawable()

    companion object {
        // Holds one account type code.
        val ALLOWED_ACCOUNT_TYPES = listOf(AccountTypeCode.RKO_CUR)

        // Holds currency code values rather than CurrencyCode entries, so checks against it must
        // compare codes.
        val EXCLUDED_CURRENCIES_CODES = listOf(
            CurrencyCode.CHF.code,
            CurrencyCode.GBP.code
        )
    }
}
