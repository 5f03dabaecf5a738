/*
 * Predicate that is true for every screen name except Screen.OFFER_INFO's value, compared
 * case-sensitively.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import kotlin.jvm.internal.Lambda
import ru.calrerel.dbosme.framework.utils.Screen

internal object IsNotOfferInfo : Lambda<Boolean>(1), (String) -> Boolean {
    override fun invoke(screen: String): Boolean {
        return !screen.equals(other = Screen.OFFER_INFO.value)
    }
}
