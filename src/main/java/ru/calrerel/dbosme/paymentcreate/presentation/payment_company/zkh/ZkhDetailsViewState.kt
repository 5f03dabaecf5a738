/*
 * Holds the bindable state of the details input screen: fixed type and info limit, plus observable
 * id, id error, period and info.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh

import androidx.databinding.ObservableField
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType

internal class ZkhDetailsViewState(
    val zkhType: ZkhType,
    val zkhId: ObservableField<String>,
    val zkhIdError: ObservableField<String>,
    val zkhPeriod: ObservableField<String>,
    val additionalZkhInfo: ObservableField<String>,
    val additionalZkhMaxLength: Int
)
