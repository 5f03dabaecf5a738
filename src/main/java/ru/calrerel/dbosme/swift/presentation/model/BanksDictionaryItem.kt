package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Банк из справочника - промежуточный/банк получателя
 */
@Parcelize
data class BanksDictionaryItem(
    val bank: Bank,
    val type: BankType,
    val swiftCodeOnly: Boolean,
) : Parcelable
