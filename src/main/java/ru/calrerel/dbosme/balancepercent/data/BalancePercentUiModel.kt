/*
 * Holds the screen state for the balance percent option and writes itself to a Parcel by hand.
 * writeToParcel emits the fields in one fixed order, and CREATOR reads them back in that same
 * order. Any field that is added, removed or reordered must change in both places together.
 * buttonActive is not parcelled; it is derived again from status, available and isSignRoleRight
 * each time an instance is built.
 */
package ru.calrerel.dbosme.balancepercent.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable.Creator
import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.tariff.api.ItemParcelable

data class BalancePercentUiModel(
    val orgId: String,
    val account: BalancePercentAccount?,
    val available: Boolean,
    val curTariffName: String,
    val status: BalancePercentStatus,
    val isTimeCardVisible: Boolean,
    val date: String?,
    val tariffList: List<ItemParcelable>,
    val isSignRoleRight: Boolean
) : Parcelable {

    /**
     * Computed once at construction. For example, status ACTIVATING with available and
     * isSignRoleRight both true gives false, because only settled states enable the button.
     */
    val buttonActive: Boolean =
        (status == BalancePercentStatus.DEACTIVATED || status == BalancePercentStatus.ACTIVATED)
            && available
            && isSignRoleRight

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(orgId)
        // A 0 or 1 marker comes before the account, so the reader knows whether any account bytes
        // follow.
        if (account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            account.writeToParcel(parcel, i)
        }
        parcel.writeInt(if (available) 1 else 0)
        parcel.writeString(curTariffName)
        // The status goes in as its enum name through BalancePercentStatus.writeToParcel, and
        // BalancePercentStatus.CREATOR reads it back.
        status.writeToParcel(parcel, i)
        parcel.writeInt(if (isTimeCardVisible) 1 else 0)
        // date may be null, and writeString and readString carry that null through unchanged.
        parcel.writeString(date)
        // The count prefix tells the reader how many items to read. Two tariffs are written as the
        // int 2 followed by two parcelables.
        parcel.writeInt(tariffList.size)
        for (tariff in tariffList) {
            parcel.writeParcelable(tariff, i)
        }
        parcel.writeInt(if (isSignRoleRight) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<BalancePercentUiModel> = object : Creator<BalancePercentUiModel> {

            override fun createFromParcel(parcel: Parcel): BalancePercentUiModel {
                // The arguments are read in exactly the order writeToParcel wrote them, since
                // Parcel reads are positional.
                return BalancePercentUiModel(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcelableCreator<BalancePercentAccount>().createFromParcel(
                        parcel
                    ),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    BalancePercentStatus.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    ArrayList<ItemParcelable>().apply {
                        repeat(parcel.readInt()) {
                            // This class's loader is used to instantiate the concrete
                            // ItemParcelable types. A null element fails here on the non-null
                            // assertion.
                            add(parcel.readParcelable(BalancePercentUiModel::class.java.classLoader)!!)
                        }
                    },
                    parcel.readInt() != 0
                )
            }

            override fun newArray(i: Int): Array<BalancePercentUiModel?> {
                return arrayOfNulls(i)
            }
        }
    }
}
