/*
 * Carries the organization, document and hash for a bill pre-sign step as a Parcelable, so Android
 * can pass it between components; writeToParcel and CREATOR must keep one field order: orgId, then
 * docId, then hash.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.bill.model

import android.os.Parcel
import android.os.Parcelable

class BillPreSignData(
    val orgId: String,
    val docId: String,
    val hash: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(orgId)
            writeString(docId)
            writeString(hash)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BillPreSignData> {
            override fun createFromParcel(source: Parcel): BillPreSignData {
                // Reads the three strings in the order writeToParcel wrote them; the non-null
                // assertions hold because all three fields are non-null when written.
                return BillPreSignData(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BillPreSignData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
