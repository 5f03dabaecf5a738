/*
 * A Parcelable save outcome made of two stateless singletons, so receivers branch only on type.
 */
package ru.calrerel.dbosme.paymentcreate.api.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PaymentSaveResultContainer : Parcelable {

    @Parcelize
    object SaveSuccess : PaymentSaveResultContainer()

    @Parcelize
    object SaveError : PaymentSaveResultContainer()
}
