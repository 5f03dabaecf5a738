/*
 * Checks the amount, destination and number of a regular payment. It writes an error message into
 * each field's holder, or clears it, and then returns true only if all three holders are empty
 * afterwards. All three fields are required here, and the destination must also fit the length
 * limit and, for a non-resident payee, the non-resident format.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.content.Context
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

/**
 * Базовый валидатор [DetailsBasePayment].
 * При валидации полей формы устанавливаются сообщения ошибок и показывается,
 * выделяются не валидные поля.
 */
open class BaseDetailsPaymentValidator(private val validatorProvider: ValidatorContentProvider) {

    companion object {
        const val MAX_PAYMENT_DESC_LENGTH = 210
    }

    /**
     * True only when the sum strictly exceeds validatorProvider.maxValue; equality passes.
     */
    fun inputSumNotValid(targetValue: Float): Boolean {
        return targetValue > validatorProvider.maxValue
    }

    open fun validation(
        paymentContext: Context,
        detailsPayment: DetailsBasePayment,
        participant: PaymentPayeeParticipant? = null,
    ): Boolean {
        var isValid = true

        when {
            // Unlike the template validator, an empty amount is an error here.
            detailsPayment.origAmount.get().isNullOrEmpty() -> {
                detailsPayment.errorValue.set(paymentContext.getString(R.string.value_payment_is_empty))
            }
            // Zero is checked in three scales, because BigDecimal equality treats 0 and 0.00 as
            // different values.
            BigDecimal(DigitsUtil.deleteFormat(detailsPayment.origAmount.get()))
                    == BigDecimal(0)
                    || BigDecimal(DigitsUtil.deleteFormat(detailsPayment.origAmount.get()))
                    == BigDecimal(DigitsUtil.deleteFormat("0.0"))
                    || BigDecimal(DigitsUtil.deleteFormat(detailsPayment.origAmount.get()))
                    == BigDecimal(DigitsUtil.deleteFormat("0.00")) -> {
                detailsPayment.errorValue.set(paymentContext.getString(R.string.value_payment_error))
            }
            else -> {
                detailsPayment.errorValue.set(null)
            }

        }

        val isNonResident = participant?.checkBoxNonResident?.get() ?: false
        when {
            // Emptiness is checked first, so an empty destination never reaches the length or
            // format checks.
            detailsPayment.destinations.get().isNullOrEmpty()  -> {
                detailsPayment.errorDestinations.set(paymentContext.getString(R.string.destination_payment_is_empty))
            }
            // The elvis result is compared, so a null destination counts as 0. A 211-character
            // destination is rejected.
            detailsPayment.destinations.get()?.length ?: 0 > MAX_PAYMENT_DESC_LENGTH -> {
                detailsPayment.errorDestinations.set(paymentContext.getString(R.string.destination_payment_is_large_length))
            }
            else -> {
                // The non-resident flag is read from participant; when no participant is passed,
                // the format check is skipped.
                if (isNonResident && detailsPayment.destinations.get()
                        ?.let { nonResidentDestinationFormatRegex.matches(it) } != true
                ) {
                    detailsPayment.errorDestinations.set(
                        paymentContext.getString(R.string.destination_payment_is_not_in_non_resident_format)
                    )
                } else {
                    // When isZhk is true, no clearing happens, so a destination error left from
                    // before survives and makes the result false.
                    if (detailsPayment.isZhk.get() != true) {
                        detailsPayment.errorDestinations.set(null)
                    }
                }
            }
        }

        when {
            detailsPayment.number.get().isNullOrEmpty() -> {
                detailsPayment.errorNumber.set(paymentContext.getString(R.string.number_payment_is_empty))
            }
            else -> {
                // The branch above guarantees a non-empty string, so index 0 exists. "0123" gets
                // the number error, while "123" clears it.
                if (detailsPayment.number.get()!![0] == '0') {
                    detailsPayment.errorNumber.set(paymentContext.getString(R.string.number_payment_error))
                } else {
                    detailsPayment.errorNumber.set(null)
                }
            }
        }

        // The result is derived from the error holders just set, not from local flags, so any
        // preserved isZhk error also counts.
        if (!detailsPayment.errorValue.get().isNullOrEmpty() || !detailsPayment.errorDestinations.get().isNullOrEmpty()
            || !detailsPayment.errorNumber.get().isNullOrEmpty()
        ) {
            isValid = false
        }

        return isValid

    }
}
