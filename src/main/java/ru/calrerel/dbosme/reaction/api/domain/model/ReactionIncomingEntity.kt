/*
 * Parcelable domain model of a reaction; every field has a default, so an empty constructor gives
 * an inactive banner click with no codes.
 */
package ru.calrerel.dbosme.reaction.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReactionIncomingEntity(
    val isActive: Boolean = false,

    /**
     * Application code
     */
    val applCode: String? = null,
    /**
     * Offer Id
     */
    val offerId: String? = null,
    /**
     * Product code
     */
    val productCode: String? = null,
    /**
     * Reaction Type
     */
    val reactionType: ReactionType = ReactionType.BANNER_CLICK
) : Parcelable
