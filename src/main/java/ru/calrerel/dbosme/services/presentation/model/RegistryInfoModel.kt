/*
 * Carries a registry id, its number and its account entries through an Android Parcel.
 * writeToParcel writes the two strings, the list size and then each entry, and
 * Creator.createFromParcel reads them back in exactly that order, so a change on one side must be
 * mirrored on the other.
 */
package ru.calrerel.dbosme.services.presentation.model

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.services.api.domain.model.AccountInfoEntity

class RegistryInfoModel(
    val registryId: String,
    val regNum: String,
    val accountInfo: List<AccountInfoEntity>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(registryId)
        parcel.writeString(regNum)
        // Size first, then each entry, as read back by Creator
        parcel.writeInt(accountInfo.size)
        for (item in accountInfo) {
            parcel.writeParcelable(item, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RegistryInfoModel> {
        override fun createFromParcel(parcel: Parcel): RegistryInfoModel {
            // Both strings come from non-null fields, so the !! only throws on a parcel not
            // written by writeToParcel.
            val registryId = parcel.readString()!!
            val regNum = parcel.readString()!!
            val count = parcel.readInt()
            val list = ArrayList<AccountInfoEntity>(count)
            for (i in 0 until count) {
                // This model's class loader is passed so the parcel can resolve the
                // AccountInfoEntity class.
                list.add(parcel.readParcelable<AccountInfoEntity>(RegistryInfoModel::class.java.classLoader)!!)
            }
            return RegistryInfoModel(
                registryId,
                regNum,
                list
            )
        }

        override fun newArray(size: Int): Array<RegistryInfoModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegistryInfoModel> = Creator()
    }
}
