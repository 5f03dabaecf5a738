/*
 * Holds the state of a recipient screen: organization, destination requisites, optional
 * intermediary requisites, fee type, fee account, a free-text note and the open bottom sheet. Its
 * Parcel form is written by hand. writeToParcel and createFromParcel must handle the fields in the
 * same order, because a Parcel is read back in the order it was written. The nullable fee and
 * feeAccount are each preceded by an int flag, 0 for absent and 1 for present.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.utils.emptyString

data class RecipientScreenUI(
    val organization: Organization = Organization(),
    val destinationRequisites: Requisites = Requisites(),
    val hasIntermediaryBank: Boolean = false,
    val intermediaryRequisites: Requisites = Requisites(),
    val fee: TransferFee? = null,
    val feeAccount: Account? = null,
    val infoForRecipient: TextFieldValue = TextFieldValue(emptyString()),
    val openedBottomSheet: BottomSheet = BottomSheet.None
) : Parcelable {
    /**
     * This is a getter, so it is recomputed from feeAccount on every access.
     */
    val isFeeAccountSelected get() = feeAccount != null

    /**
     * This has no getter, so it is evaluated once in the constructor. Copies and parcel restores
     * still recompute it because they run the constructor.
     */
    val isFeeAccountSourceSelectionVisible = fee in TransferFee.sendersFeeTypes

    val isNextButtonEnabled = true

    /**
     * This is false when no account is selected, and true only if the selected account carries
     * restrictions.
     */
    val feeAccountHasError get() = feeAccount?.restrictions != null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        organization.writeToParcel(parcel, flags)
        destinationRequisites.writeToParcel(parcel, flags)
        parcel.writeInt(if (hasIntermediaryBank) 1 else 0)
        intermediaryRequisites.writeToParcel(parcel, flags)
        // A null fee writes only 0. A set fee writes 1 followed by the enum constant's name.
        if (fee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(fee.name)
        }
        if (feeAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            feeAccount.writeToParcel(parcel, flags)
        }
        // The text value is written through TextFieldValueParceler and read back with its create.
        with(TextFieldValueParceler) { infoForRecipient.write(parcel, flags) }
        parcel.writeParcelable(openedBottomSheet, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipientScreenUI> {
        override fun createFromParcel(parcel: Parcel): RecipientScreenUI {
            return RecipientScreenUI(
                organization = parcelableCreator<Organization>().createFromParcel(parcel),
                destinationRequisites = Requisites.CREATOR.createFromParcel(parcel),
                hasIntermediaryBank = parcel.readInt() != 0,
                intermediaryRequisites = Requisites.CREATOR.createFromParcel(parcel),
                fee = if (parcel.readInt() == 0) {
                    null
                } else {
                    // This throws if the name is missing or matches no current TransferFee
                    // constant.
                    TransferFee.valueOf(requireNotNull(parcel.readString()))
                },
                feeAccount = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<Account>().createFromParcel(parcel)
                },
                infoForRecipient = TextFieldValueParceler.create(parcel),
                openedBottomSheet = parcel.readParcelable<BottomSheet>(RecipientScreenUI::class.java.classLoader) as BottomSheet
            )
        }

        override fun newArray(size: Int): Array<RecipientScreenUI?> {
            return arrayOfNulls(size)
        }
    }
}
