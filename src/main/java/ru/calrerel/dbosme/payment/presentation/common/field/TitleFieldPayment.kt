/*
 * A label field that is drawn as a title by TitleFieldPaymentRender and always reports itself as
 * valid.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.Composable

internal class TitleFieldPayment(initialValue: String) : BaseLabelFieldPayment(initialValue) {

    @Composable
    override fun Render() {
        TitleFieldPaymentRender(payment = this)
    }

    override fun isValid(): Boolean = true
}
