package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import java.io.File

/**
 * Checking Contractor. State declaration
 */
class ContractorViewState(
    val checkingStart: ObservableBoolean = ObservableBoolean(false),
    val progress: ObservableBoolean = ObservableBoolean(false),
    val riskValue: ObservableField<String> = ObservableField(),
    val title: ObservableField<String> = ObservableField(),
    val iconResult: ObservableInt = ObservableInt(),
    val hasError: ObservableBoolean = ObservableBoolean(false),
    val hasReading: ObservableBoolean = ObservableBoolean(false),
    val colorData: ObservableInt = ObservableInt(),
    val file: ObservableField<File> = ObservableField(),
    val resultCompleted: ObservableBoolean = ObservableBoolean(false),
)
