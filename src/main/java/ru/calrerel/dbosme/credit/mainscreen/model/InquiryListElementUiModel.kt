/*
 * Describes one credit inquiry row and derives from its status which actions it offers, its badge
 * color and its icon. The three action flags are computed once at construction, while the color
 * and icon are worked out again on each read. Only the four constructor values are parceled, and
 * the derived values are rebuilt from status after unparceling.
 */
package ru.calrerel.dbosme.credit.mainscreen.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorGreen100
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

internal class InquiryListElementUiModel(
    val inquiryId: String,
    val status: InquiryStatus,
    val product: OfferProduct,
    val amount: String
) : CreditsListUiElement() {

    /**
     * Every status is listed with no else branch, so a new InquiryStatus value will not compile
     * until it is placed here and in the other status mappings.
     */
    val showCancelButton: Boolean = when (status) {
        InquiryStatus.IN_PROCESS,
        InquiryStatus.SENT,
        InquiryStatus.IN_WORK,
        InquiryStatus.SIGNING_OFFICE,
        InquiryStatus.SIGNING,
        InquiryStatus.SIGNING_PRE -> true

        InquiryStatus.PREPARATION,
        InquiryStatus.REJECTED,
        InquiryStatus.EXPIRED -> false
    }

    /**
     * Both signing statuses also enable cancel, so such a row offers sign and cancel together.
     */
    val showSignButton: Boolean = status == InquiryStatus.SIGNING || status == InquiryStatus.SIGNING_PRE

    /**
     * Hide applies to the two statuses where cancel does not, apart from PREPARATION, which offers
     * none of the three actions.
     */
    val showHideButton: Boolean = status == InquiryStatus.REJECTED || status == InquiryStatus.EXPIRED

    val statusBadgeColor: Color
        /**
         * The getter is composable because it reads MaterialTheme.colors, so it can only be read
         * during composition. PREPARATION shares the blue of the in-progress statuses.
         */
        @Composable
        get() = when (status) {
            InquiryStatus.IN_PROCESS,
            InquiryStatus.SENT,
            InquiryStatus.IN_WORK,
            InquiryStatus.PREPARATION,
            InquiryStatus.SIGNING_OFFICE -> MaterialTheme.colors.colorBlue100

            InquiryStatus.SIGNING,
            InquiryStatus.SIGNING_PRE -> MaterialTheme.colors.colorGreen100

            InquiryStatus.REJECTED,
            InquiryStatus.EXPIRED -> MaterialTheme.colors.colorOrange100
        }

    val iconResource: Int
        get() =
            when (status) {
                InquiryStatus.IN_PROCESS,
                InquiryStatus.SENT,
                InquiryStatus.IN_WORK,
                InquiryStatus.PREPARATION -> R.drawable.ic_clock_wait_squircle_big

                // SIGNING_OFFICE takes the warning icon together with the signing statuses,
                // although its badge color is blue.
                InquiryStatus.SIGNING_OFFICE,
                InquiryStatus.SIGNING,
                InquiryStatus.SIGNING_PRE -> R.drawable.ic_warning_squircle_medium

                InquiryStatus.REJECTED,
                InquiryStatus.EXPIRED -> R.drawable.ic_fail_squircle_big
            }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inquiryId)
        parcel.writeParcelable(status, flags)
        parcel.writeParcelable(product, flags)
        parcel.writeString(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InquiryListElementUiModel> {
        /**
         * Reads values in the order writeToParcel wrote them. The !! fail only on a corrupt or
         * mismatched parcel.
         */
        override fun createFromParcel(parcel: Parcel): InquiryListElementUiModel {
            return InquiryListElementUiModel(
                parcel.readString()!!,
                parcel.readParcelable<InquiryStatus>(InquiryListElementUiModel::class.java.classLoader)!!,
                parcel.readParcelable<OfferProduct>(InquiryListElementUiModel::class.java.classLoader)!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InquiryListElementUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
