/*
 * Keeps one account as a row of the accounts table and lets it cross Android components as a
 * Parcelable. Room maps its columns, and the transfers column goes through TransfersListConverter.
 * writeToParcel and CREATOR must use the same field order and the same null markers, because a
 * Parcel holds only position-based values. Any new field must be added at the same place in both
 * methods.
 */
package ru.calrerel.dbosme.core.data.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "accounts")
class AccountEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "number") val number: String,
    @ColumnInfo(name = "amount", defaultValue = "") val amount: String,
    @ColumnInfo(name = "blocked_amount", defaultValue = "") val blockedAmount: String,
    @ColumnInfo(name = "currency", defaultValue = "") val currency: String,
    @ColumnInfo(name = "type") val typeTitle: String,
    @ColumnInfo(name = "type_code") val typeCode: String? = null,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "transfers") val transfers: TransfersList?,

    @ColumnInfo(name = "has_restrictions") val hasRestrictions: String? = null,
    @ColumnInfo(name = "card_count") val cardCount: Int? = null,
    @ColumnInfo(name = "close_date") val closeDate: String? = null,
    @ColumnInfo(name = "bankFileTxt") val bankFileTxt: String? = null,
    @ColumnInfo(name = "bankFilesSum") val bankFilesSum: String? = null,

) : Parcelable {

    /**
     * Nullable strings go in as they are, since writeString accepts null. Nullable non-string
     * values get an int marker before them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(number)
            writeString(amount)
            writeString(blockedAmount)
            writeString(currency)
            writeString(typeTitle)
            writeString(typeCode)
            writeString(status)
            // Marker 0 means null with nothing after it. Marker 1 is followed by the list's own
            // encoding.
            if (transfers == null) writeInt(0)
            else {
                writeInt(1)
                transfers.writeToParcel(parcel, flags)
            }
            writeString(hasRestrictions)
            // For example, a cardCount of 3 is written as 1 then 3, and null is written as a
            // single 0.
            if (cardCount == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(cardCount)
            }
            writeString(closeDate)
            writeString(bankFileTxt)
            writeString(bankFilesSum)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountEntity> {
        override fun createFromParcel(parcel: Parcel): AccountEntity {
            // The reads mirror writeToParcel step by step. The !! reads throw if a non-null field
            // was written as null.
            return AccountEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else TransfersList.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an empty typed array that the Parcelable framework fills itself.
         */
        override fun newArray(size: Int): Array<AccountEntity?> {
            return arrayOfNulls(size)
        }
    }
}
