/*
 * Maps each RefundDeadline value to a string resource id for display. The exhaustive when stops
 * compilation if a new constant has no branch.
 */
@file:JvmName("RefundDeadlineKt")

package ru.calrerel.dbosme.sbp.registration.presentation.model

import ru.calrerel.dbosme.sbp.registration.R

fun RefundDeadline.getTextResId() = when (this) {
    RefundDeadline.EVERY_FIFTEEN_MINS -> R.string.sbp_registration_refund_deadline_15_mins
    RefundDeadline.EVERYDAY_FIVE_AM -> R.string.sbp_registration_refund_deadline_5_am
}
