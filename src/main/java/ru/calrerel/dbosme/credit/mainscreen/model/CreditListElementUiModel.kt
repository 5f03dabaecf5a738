/*
 * Holds the display strings and types for one credit contract row and writes them to and reads
 * them from a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order,
 * because the Parcel stores values one after another with no field names.
 */
package ru.calrerel.dbosme.credit.mainscreen.model

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.common.presentation.BalanceType

internal class CreditListElementUiModel(
    val name: String,
    val contractNumber: String?,
    val paymentBadge: PaymentBadge?,
    val payDate: String?,
    val payAmount: String?,
    val balance: String,
    val balanceType: BalanceType,
    val contractClass: ContractClass,
) : CreditsListUiElement() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(contractNumber)
        // A 0 or 1 marker comes before the optional badge so the reader knows whether badge data
        // follows. A null badge writes nothing after its 0.
        if (paymentBadge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentBadge.writeToParcel(parcel, flags)
        }
        parcel.writeString(payDate)
        parcel.writeString(payAmount)
        parcel.writeString(balance)
        balanceType.writeToParcel(parcel, flags)
        // The contract class is stored by constant name, so valueOf throws when reading a name
        // that no longer matches a ContractClass constant.
        parcel.writeString(contractClass.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditListElementUiModel> {
        override fun createFromParcel(parcel: Parcel): CreditListElementUiModel {
            // Name and balance are written from non-null fields, so these !! fail only on a
            // mismatched or corrupt parcel.
            val name = parcel.readString()!!
            val contractNumber = parcel.readString()
            val paymentBadge = if (parcel.readInt() == 0) null else PaymentBadge.CREATOR.createFromParcel(parcel)
            val payDate = parcel.readString()
            val payAmount = parcel.readString()
            val balance = parcel.readString()!!
            val balanceType = BalanceType.CREATOR.createFromParcel(parcel)
            val contractClass = ContractClass.valueOf(parcel.readString()!!)

            return CreditListElementUiModel(
                name, contractNumber, paymentBadge,
                payDate, payAmount, balance, balanceType, contractClass
            )
        }

        override fun newArray(size: Int): Array<CreditListElementUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
