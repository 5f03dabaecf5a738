/*
 * Holds one card system option with its name, condition text and issue time, passable between
 * Android components as a Parcelable.
 */
package ru.calrerel.dbosme.virtualcard.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.calrerel.dbosme.core.utils.CardType

@Parcelize
data class VirtualCardSystem(
    val cardSystem: String,
    val cardSystemName: String,
    val conditionDesc: String,
    val issueTime: String
) : Parcelable {

    /**
     * Returns "Мир" when the name equals CardType.MIR's cardName; any other name comes back
     * unchanged.
     */
    val cardSystemTitle: String
        get() = if (cardSystemName == CardType.MIR.cardName) "Мир" else cardSystemName
}
