/*
 * Maps a card payment system to a drawable resource id, either full-size or small, and returns
 * null when the system is Unknown.
 */
package ru.calrerel.dbosme.corpcards.api

import ru.calrerel.dbosme.core.utils.CardSystemType
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.exhaustive

object CardMapper {


    /**
     * Unknown is matched with is, so it is a type with its own instances rather than a single
     * object like the other four systems.
     */
    fun getImageFromCardValue(system: CardSystemType): Int? {
        return when (system) {
            CardSystemType.MasterCard -> R.drawable.ic_paysys_mastercard
            CardSystemType.Visa -> R.drawable.ic_paysys_visa
            CardSystemType.Mir -> R.drawable.ic_paysys_mir
            CardSystemType.UnionPay -> R.drawable.ic_paysys_unionpay
            is CardSystemType.Unknown -> null
        }.exhaustive
    }

    /**
     * Uses the same mapping as getImageFromCardValue but returns the _small drawables, so a new
     * CardSystemType needs a branch in both functions.
     */
    fun getSmallImageFromCardValue(system: CardSystemType): Int? {
        return when (system) {
            CardSystemType.Visa -> R.drawable.ic_paysys_visa_small
            CardSystemType.MasterCard -> R.drawable.ic_paysys_mastercard_small
            CardSystemType.Mir -> R.drawable.ic_paysys_mir_small
            CardSystemType.UnionPay -> R.drawable.ic_paysys_unionpay_small
            is CardSystemType.Unknown -> null
        }.exhaustive
    }
}
