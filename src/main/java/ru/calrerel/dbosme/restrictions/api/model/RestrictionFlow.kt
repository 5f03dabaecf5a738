/*
 * Parcelable sealed type with two variants; each passes its nullable account number and currency
 * to the base, then adds its own nullable string fields.
 */
package ru.calrerel.dbosme.restrictions.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Base closed class for restriction details flow type.
 */
sealed class RestrictionFlow(
    open val accountNumber: String?,
    open val currency: String?
) : Parcelable {

    @Parcelize
    class OriginalRestriction(
        override val accountNumber: String?,
        override val currency: String?,
        val typeTitle: String?,
        val accountBalance: String?
    ) : RestrictionFlow(accountNumber, currency)

    /**
     * Holds only a blocked amount beside the shared fields, with no type title or balance.
     */
    @Parcelize
    class SpecialRestriction(
        override val accountNumber: String?,
        override val currency: String?,
        val blockedAmount: String?
    ) : RestrictionFlow(accountNumber, currency)
}
