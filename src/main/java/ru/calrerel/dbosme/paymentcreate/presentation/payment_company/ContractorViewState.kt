package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import androidx.databinding.l
import androidx.databinding.m
import androidx.databinding.n

/**
 * Checking Contractor. State declaration
 */
class ContractorViewState(
    val checkingStart: l = l(false),
    val progress: l = l(false),
    val riskValue: m = m(),
    val title: m = m(),
    val iconResult: n = n(),
    val hasError: l = l(false),
    val hasReading: l = l(false),
    val colorData: n = n(),
    val file: m = m(),
    val resultCompleted: l = l(false),
)
