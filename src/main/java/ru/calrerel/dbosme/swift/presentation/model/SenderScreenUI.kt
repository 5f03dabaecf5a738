/*
 * Immutable parcelable state of the sender step of a transfer: the constructor holds the user's
 * input and selections, and each @IgnoredOnParcel property derives a validation or visibility flag
 * from them once, at construction. Only constructor values are written to the parcel, so the
 * derived flags are recomputed after restore. The two TextFieldValue fields go through
 * TextFieldValueParceler, which keeps only their text. Changing any input means copying the data
 * class, which re-runs every derivation.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString

@Parcelize
data class SenderScreenUI(
    val accounts: List<Account> = emptyList(),
    val sender: Sender,
    val account: Account? = null,
    val amountInput: @WriteWith<TextFieldValueParceler> TextFieldValue = TextFieldValue(emptyString()),
    val purposeOfPayment: @WriteWith<TextFieldValueParceler> TextFieldValue = TextFieldValue(emptyString()),
    val selectingPaymentCode: Boolean = false,
    val paymentCode: String? = null,
    val selectingPaymentType: Boolean = false,
    val paymentType: PaymentType? = null
) : Parcelable {
    @IgnoredOnParcel
    val isAccountsSourceSelectionEnabled = accounts.isNotEmpty()

    @IgnoredOnParcel
    val isAccountSelected = account != null

    @IgnoredOnParcel
    val accountHasError = account?.restrictions != null

    @IgnoredOnParcel
    val amountValue = BigDecimal(DigitsUtil.deleteFormat(amountInput.text))

    /**
     * With no account or empty text the state is OK. The minimum is checked before the balance, so
     * 0.005 gives LESS_THAN_MIN, and 150 against a totalAmount of 100 gives NOT_ENOUGH_MONEY.
     */
    @IgnoredOnParcel
    val amountValidationState = if (account == null || amountInput.text.isEmpty()) AmountValidationState.OK else {
        when {
            amountValue < AMOUNT_INPUT_MINIMUM -> AmountValidationState.LESS_THAN_MIN
            amountValue > account.totalAmount -> AmountValidationState.NOT_ENOUGH_MONEY
            else -> AmountValidationState.OK
        }
    }

    @IgnoredOnParcel
    val purposeOfPaymentValidationState = when {
        purposeOfPayment.text.length > PURPOSE_OF_PAYMENT_MAX_LEN -> PurposeOfPaymentValidationState.TOO_LONG
        // The character class allows whitespace, digits, Latin letters and the listed punctuation,
        // and the pattern also matches an empty string.
        !onlyPurposeOfPaymentSymbols.matches(purposeOfPayment.text) -> PurposeOfPaymentValidationState.ILLEGAL_SYMBOLS
        else -> PurposeOfPaymentValidationState.OK
    }

    @IgnoredOnParcel
    val isPurposeOfPaymentInitialHelperShown = purposeOfPayment.text.isEmpty()

    @IgnoredOnParcel
    val purposeOfPaymentLength: String = "${purposeOfPayment.text.length}/$PURPOSE_OF_PAYMENT_MAX_LEN"

    /**
     * Without an account this is false; otherwise it is true only for a currency listed in
     * CURRENCIES_FOR_PAYMENT_CODE.
     */
    @IgnoredOnParcel
    val isPaymentCodeVisible: Boolean =
        account?.currency?.let { CURRENCIES_FOR_PAYMENT_CODE.contains(it) } ?: false

    /**
     * The blank checks are needed separately because empty input leaves both validation states at
     * OK.
     */
    @IgnoredOnParcel
    val isNextButtonEnabled: Boolean = !(amountInput.text.isBlank()
            || amountValidationState != AmountValidationState.OK
            || purposeOfPayment.text.isBlank()
            || purposeOfPaymentValidationState != PurposeOfPaymentValidationState.OK
            || paymentType == null
            || (isPaymentCodeVisible && paymentCode == null))

    companion object {
        const val AMOUNT_INTEGER_MAX_LENGTH = 18
        val AMOUNT_INPUT_MINIMUM = BigDecimal("0.01")
        const val PURPOSE_OF_PAYMENT_MAX_LEN = 140
        private val onlyPurposeOfPaymentSymbols = Regex("^[\\s\\d[a-zA-Z],.'\"[+-]()%/*:№]*$")
        private val CURRENCIES_FOR_PAYMENT_CODE = listOf(CurrencyCode.CNY, CurrencyCode.AED)
    }
}
