/*
 * Parcelable salary entry holding a regNum, an employee count and a list of AccountInfoEntity
 * items. The list is written as its size and then each item in turn, and rebuilt by reading that
 * size and calling AccountInfoEntity.createFromParcel that many times.
 */
package ru.calrerel.dbosme.services.api.domain.model

import android.os.Parcel
import android.os.Parcelable

class SalaryEntity(
    val regNum: String,
    val employees: Int,
    val accountInfo: List<AccountInfoEntity>,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regNum)
        dest.writeInt(employees)
        // The count must precede the items so the reader knows how many to read back; an empty
        // list writes just 0.
        dest.writeInt(accountInfo.size)
        accountInfo.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SalaryEntity> {
        override fun createFromParcel(parcel: Parcel): SalaryEntity {
            return SalaryEntity(
                parcel.readString()!!,
                parcel.readInt(),
                mutableListOf<AccountInfoEntity>().apply {
                    val count = parcel.readInt()
                    repeat(count) {
                        add(AccountInfoEntity.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<SalaryEntity?> {
            return arrayOfNulls(size)
        }
    }
}
