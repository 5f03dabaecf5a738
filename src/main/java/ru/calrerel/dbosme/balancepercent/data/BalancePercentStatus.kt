/*
 * Defines the four states of the balance percent option and turns the server's status strings into
 * those states through getStatus. Only the enum constant name is written to a Parcel, and CREATOR
 * reads it back with valueOf.
 */
package ru.calrerel.dbosme.balancepercent.data

import android.os.Parcelable.Creator
import android.os.Parcel
import android.os.Parcelable

enum class BalancePercentStatus(val status: String,
                                val title: String? = null) : Parcelable {
    /**
     * Only the two settled states carry a title. ACTIVATING and DEACTIVATING have a null title.
     */
    ACTIVATED("Activated", "Отключить"),
    ACTIVATING("ActInProc"),
    DEACTIVATED("Deactivated", "Подключить"),
    DEACTIVATING("DeactInProc");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // This writes the constant name, not the status string, so createFromParcel must keep
        // decoding with valueOf rather than getStatus.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<BalancePercentStatus> = object : Creator<BalancePercentStatus> {
            override fun createFromParcel(parcel: Parcel): BalancePercentStatus {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<BalancePercentStatus?> {
                return arrayOfNulls(i)
            }
        }

        /**
         * Matching is exact and case-sensitive: "ActInProc" gives ACTIVATING, but "actinproc" or
         * an empty string throws IllegalArgumentException.
         */
        fun getStatus(status: String): BalancePercentStatus {
            return when (status) {
                ACTIVATED.status -> ACTIVATED
                ACTIVATING.status -> ACTIVATING
                DEACTIVATED.status -> DEACTIVATED
                DEACTIVATING.status -> DEACTIVATING
                else -> throw IllegalArgumentException("Unknown BalancePercentStatus $status")
            }
        }
    }
}
