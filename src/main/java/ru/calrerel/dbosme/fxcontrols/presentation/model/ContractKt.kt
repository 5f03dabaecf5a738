/*
 * Maps a domain contract into the form model under a given id. The registration's shape sets two
 * mutually exclusive flags.
 */
@file:JvmName("ContractKt")

package ru.calrerel.dbosme.fxcontrols.presentation.model

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.fxcontrols.api.domain.model.Contract as DomainContract

internal fun DomainContract.toPresentation(id: Int): Contract {
    // With a registration and no nonResident, hasMtsRegistration is true. With a nonResident, the
    // other-bank flag is set and its data is mapped. With no registration, both flags are false.
    // An unrecognised currency name becomes null.
    return Contract(
        name = name,
        id = id,
        type = type,
        number = TextFieldValue(number),
        date = SingleDate.Filled(date),
        currency = CurrencyCode.fromName(currency).getOrNull(),
        amountInput = TextFieldValue(amount.toString()),
        obligationsLessThan600k = obligationsLessThan600k,
        operationCode = operationCode,
        hasMtsRegistration = registration?.nonResident == null && registration != null,
        nonResident = registration?.nonResident?.toPresentation() ?: NonResident(),
        isAnotherBankRegistrationChecked = registration?.nonResident != null
    )
}
