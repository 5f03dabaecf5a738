package ru.calrerel.dbosme.invoice.presentation.details

import androidx.databinding.m

/**
 * Both fields are non-null and cannot be reassigned after creation.
 */
class AccountViewState(
    val number: m,
    val amount: m
)
