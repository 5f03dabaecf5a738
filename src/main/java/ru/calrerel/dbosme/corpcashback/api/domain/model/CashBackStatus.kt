/*
 * Lists the cashback states and maps incoming strings onto them. Parceling stores only the
 * constant's name and reads it back with valueOf, so writeToParcel and CREATOR must stay in step.
 */
package ru.calrerel.dbosme.corpcashback.api.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class CashBackStatus : Parcelable {
    Activated,
    Deactivated,
    ActivProc,
    DeactivProc,
    NonActiv,
    Non,
    DeactivError;

    companion object {

        /**
         * The match is exact and case-sensitive: "Non" returns Non, and "activated" throws
         * IllegalArgumentException. A new constant needs its own branch here.
         */
        fun getStatus(status: String): CashBackStatus {
            return when (status) {
                "Activated" -> Activated
                "Deactivated" -> Deactivated
                "ActivProc" -> ActivProc
                "DeactivProc" -> DeactivProc
                "NonActiv" -> NonActiv
                "Non" -> Non
                "DeactivError" -> DeactivError
                else -> throw IllegalArgumentException("Unknown CashBackStatus $status")
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CashBackStatus> = object : Parcelable.Creator<CashBackStatus> {
            override fun createFromParcel(`in`: Parcel): CashBackStatus {
                // This throws if the string is null or is not a constant name.
                return valueOf(`in`.readString()!!)
            }

            override fun newArray(size: Int): Array<CashBackStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
