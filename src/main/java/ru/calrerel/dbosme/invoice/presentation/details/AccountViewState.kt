package ru.calrerel.dbosme.invoice.presentation.details

import androidx.databinding.ObservableField

/**
 * Both fields are non-null and cannot be reassigned after creation.
 */
class AccountViewState(
    val number: ObservableField<String>,
    val amount: ObservableField<String>
)
