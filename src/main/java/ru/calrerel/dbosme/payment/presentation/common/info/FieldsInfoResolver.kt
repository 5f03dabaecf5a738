/*
 * Contract for producing a form field's info hint from that field and the full field list, where
 * null means no hint.
 */
package ru.calrerel.dbosme.payment.presentation.common.info

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

interface FieldsInfoResolver {
    fun resolve(
        targetField: FieldPayment<*>,
        fields: List<FieldPayment<*>>
    ): FieldInfoParams?
}
