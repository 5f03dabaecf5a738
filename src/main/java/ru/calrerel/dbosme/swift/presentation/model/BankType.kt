/*
 * Parcelable marker telling whether a bank is intermediary or destination.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BankType: Parcelable{
    INTERMEDIARY,
    DESTINATION
}
