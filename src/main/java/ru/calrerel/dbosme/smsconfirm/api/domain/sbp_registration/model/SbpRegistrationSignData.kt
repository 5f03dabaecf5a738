/*
 * Parcelable carrier of the SBP registration fields that ISbpRegistrationSmsRepository.sign also
 * takes as parameters. Fields are written and read strictly by position, so writeToParcel and
 * createFromParcel must list them in the same order.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model

import android.os.Parcel
import android.os.Parcelable

class SbpRegistrationSignData(
    val account: String?,
    val mcc: String?,
    val acquiring: Int,
    val merchantName: String?,
    val merchantAddress: String?,
    val merchantSite: String?,
    val compensation: Int?,
    val terminalCode: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(account)
        dest.writeString(mcc)
        // acquiring is a non-null Int, so it is written directly, with no presence marker.
        dest.writeInt(acquiring)
        dest.writeString(merchantName)
        dest.writeString(merchantAddress)
        dest.writeString(merchantSite)
        // A null compensation is written as a single 0 marker, otherwise 1 followed by the value
        val compensation = this.compensation
        if (compensation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(compensation)
        }
        dest.writeString(terminalCode)
    }

    companion object CREATOR : Parcelable.Creator<SbpRegistrationSignData> {
        override fun createFromParcel(parcel: Parcel): SbpRegistrationSignData {
            // Reads the fields in write order. For compensation, the first readInt is the marker.
            // With compensation 5, the parcel holds 1 then 5, so the marker is non-zero and the
            // second read yields 5. With null, the parcel holds only 0, so the second read is
            // skipped and terminalCode stays aligned.
            return SbpRegistrationSignData(
                account = parcel.readString(),
                mcc = parcel.readString(),
                acquiring = parcel.readInt(),
                merchantName = parcel.readString(),
                merchantAddress = parcel.readString(),
                merchantSite = parcel.readString(),
                compensation = if (parcel.readInt() == 0) null else parcel.readInt(),
                terminalCode = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SbpRegistrationSignData?> {
            return arrayOfNulls(size)
        }
    }
}
