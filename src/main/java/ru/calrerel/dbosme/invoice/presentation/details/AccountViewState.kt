package ru.calrerel.dbosme.invoice.presentation.details

import androidx.databinding.ObservableField

/**
 * Neither field can be reassigned after creation; the amount may be absent.
 */
class AccountViewState(
    val number: ObservableField<String>,
    val amount: ObservableField<String>?
)
