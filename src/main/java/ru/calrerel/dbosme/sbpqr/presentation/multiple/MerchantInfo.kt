/*
 * Immutable pair of a merchant id and its brand name.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

data class MerchantInfo(val merchantId: String, val brandName: String)
