@file:JvmName("PaymentStepKt")

package ru.calrerel.dbosme.payment.presentation.common

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

/**
 * All fields of all steps, in step order. An empty list gives an empty result.
 */
fun List<PaymentStep>.fields(): List<FieldPayment<*>> =
    map { it.fields }
        .flatten()

// First field of type T, searched step by step; throws if no step has one.
inline fun <reified T: FieldPayment<*>> List<PaymentStep>.findField(): T =
    firstNotNullOf { step -> step.fields.firstOrNull { it is T } } as T
