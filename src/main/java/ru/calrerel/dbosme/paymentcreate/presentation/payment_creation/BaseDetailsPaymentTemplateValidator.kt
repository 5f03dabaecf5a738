/*
 * Checks the amount and destination of a payment being filled from a template. It writes a message
 * into each field's error holder, or clears it, and then derives the result from those holders.
 * Unlike the regular validator, it accepts an empty amount and an empty destination, and it does
 * not check the number.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.content.Context
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

/**
 * Базовый валидатор [DetailsBasePayment] для заполнения информации по оплате из шаблона.
 * При валидации полей формы устанавливаются сообщения ошибок и показывается,
 * выделяются не валидные поля.
 */
open class BaseDetailsPaymentTemplateValidator(private val validatorProvider: ValidatorContentProvider) {

    companion object {
        const val MAX_PAYMENT_DESC_LENGTH = 210
    }

    /**
     * True only when the sum is strictly above validatorProvider.maxValue; a sum equal to the
     * maximum passes.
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
            // An empty amount is allowed in a template, so any earlier amount error is cleared.
            detailsPayment.origAmount.get().isNullOrEmpty() -> {
                detailsPayment.errorValue.set(null)
            }
            // BigDecimal equality depends on scale, so zero is compared in three forms: 0, and the
            // deleteFormat results of "0.0" and "0.00".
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

        when {
            // Elvis binds before '>', so a null destination counts as length 0. 211 characters
            // fail and 210 pass.
            detailsPayment.destinations.get()?.length ?: 0 > MAX_PAYMENT_DESC_LENGTH -> {
                detailsPayment.errorDestinations.set(paymentContext.getString(R.string.destination_payment_is_large_length))
            }
            else -> {
                val isNonResident = participant?.checkBoxNonResident?.get() ?: false
                // For a non-resident, a null destination makes the ?.let yield null, which is not
                // true, so the format error is set.
                if (isNonResident && detailsPayment.destinations.get()
                        ?.let { nonResidentDestinationFormatRegex.matches(it) } != true
                ) {
                    detailsPayment.errorDestinations.set(
                        paymentContext.getString(R.string.destination_payment_is_not_in_non_resident_format)
                    )
                } else {
                    // With isZhk true, the current destination error is left untouched, so an
                    // error set earlier still makes the result false.
                    if (detailsPayment.isZhk.get() != true) {
                        detailsPayment.errorDestinations.set(null)
                    }
                }
            }
        }

        if (!detailsPayment.errorValue.get().isNullOrEmpty() || !detailsPayment.errorDestinations.get().isNullOrEmpty()) {
            isValid = false
        }

        return isValid

    }
}
