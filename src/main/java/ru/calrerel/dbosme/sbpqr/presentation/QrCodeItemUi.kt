/*
 * Parcelable UI model of a QR code. Its display strings are computed in the class body and skipped
 * when parceling, so they are rebuilt from the constructor fields.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.os.Parcelable

import java.math.BigDecimal

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DigitsUtil

@Parcelize
data class QrCodeItemUi(
    val qrcId: String,
    val name: String?,
    val accountNum: String,
    val amount: BigDecimal?,
    val payload: String,
    val prefixForAccountNum: String
) : Parcelable {
    /**
     * A null amount gives a null string; otherwise the result is the formatted money, a space, and
     * the ruble symbol.
     */
    @IgnoredOnParcel
    val formattedAmount =
        amount?.let { DigitsUtil.formatMoney(it) + " " + CurrencyCode.RUBLE.symbol }

    /**
     * The prefix is prepended to the account number after it is passed through
     * formatAndCutAccountNumber with 12 and true.
     */
    @IgnoredOnParcel
    val formattedAccountNum =
        prefixForAccountNum + DigitsUtil.formatAndCutAccountNumber(accountNum, 12, true)
}
