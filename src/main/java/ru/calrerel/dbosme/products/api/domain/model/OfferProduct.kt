/*
 * Models the kinds of credit offer product as a sealed set of Parcelable singletons, each holding
 * a fixed string id. A catch-all class keeps ids that match none of them. The companion invoke
 * turns a raw id into the matching object.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A when over OfferProduct can be exhaustive because the set of subclasses is closed.
 */
sealed class OfferProduct(
    open val id: String
) : Parcelable {

    @Parcelize
    data object CommonCredit : OfferProduct("SME_COMMON_CREDIT")

    @Parcelize
    data object FullApproveCredit : OfferProduct("SME_FULL_CREDIT")

    @Parcelize
    data object FullApproveOverdraft : OfferProduct("SME_FULL_OVERDRAFT")

    @Parcelize
    data object FullApproveVkl : OfferProduct("SME_FULL_VKL")

    @Parcelize
    data object PreApproveCredit : OfferProduct("SME_PRE_CREDIT")

    @Parcelize
    data object PreApproveOverdraft : OfferProduct("SME_PRE_OVERDRAFT")

    @Parcelize
    data object PreApproveVkl : OfferProduct("SME_PRE_VKL")

    /**
     * Unknown is a plain class rather than a data class, so two instances with the same id compare
     * by reference, not by id.
     */
    @Parcelize
    class Unknown(override val id: String) : OfferProduct(id)

    companion object {
        operator fun invoke(id: String): OfferProduct {
            // Ids are matched exactly and with case, so "SME_PRE_VKL" yields PreApproveVkl, while
            // "sme_pre_vkl" or an empty string yields Unknown holding that text.
            return when (id) {
                CommonCredit.id -> CommonCredit
                FullApproveCredit.id -> FullApproveCredit
                FullApproveOverdraft.id -> FullApproveOverdraft
                FullApproveVkl.id -> FullApproveVkl
                PreApproveCredit.id -> PreApproveCredit
                PreApproveOverdraft.id -> PreApproveOverdraft
                PreApproveVkl.id -> PreApproveVkl
                else -> Unknown(id)
            }
        }
    }
}
