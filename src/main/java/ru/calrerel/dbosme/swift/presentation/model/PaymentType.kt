/*
 * Closed set of payment kinds; only Goods carries data, a tnVedCode string.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface PaymentType : Parcelable {

    @Parcelize
    data class Goods(val tnVedCode: String) : PaymentType

    /**
     * As a data object, it gets a readable toString and type-based equality after unparcelling.
     */
    @Parcelize
    data object Services : PaymentType

    @Parcelize
    data object Dividends : PaymentType

    @Parcelize
    data object Investments : PaymentType

    @Parcelize
    data object Others : PaymentType
}
