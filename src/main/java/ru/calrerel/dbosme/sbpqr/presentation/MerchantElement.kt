/*
 * Merchant record made Parcelable by Parcelize so it can be passed between Android components;
 * address and tradeDiscount may be null.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchantElement(
    val merchantId: String,
    val brandName: String,
    val mcc: String,
    val address: String?,
    val tradeDiscount: Float?
) : Parcelable
