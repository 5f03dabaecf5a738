/*
 * Carries one onboarding step, with its id, type, step number and offer content, as a Parcelable.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardInfo(
    val id: String,
    val onboardType: String,
    val stepNum: Int,
    val offerInfoModel: OfferInfoModel
) : Parcelable
