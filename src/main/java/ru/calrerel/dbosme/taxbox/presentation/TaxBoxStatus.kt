/*
 * Maps the server status codes "1" to "4" to taxbox states, and parcels a state by its constant
 * name.
 */
package ru.calrerel.dbosme.taxbox.presentation

import android.os.Parcel
import android.os.Parcelable

enum class TaxBoxStatus(
    val status: String
) : Parcelable {

    /**
     * Codes do not follow declaration order: "2" is DEACTIVATING and "3" is ACTIVATING.
     */
    ACTIVATED("1"),
    DEACTIVATED("4"),
    ACTIVATING("3"),
    DEACTIVATING("2");

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name, not the code, is written; createFromParcel reads it back with valueOf, so
        // renaming a constant breaks restoring parcels.
        parcel.writeString(this.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TaxBoxStatus> = object : Parcelable.Creator<TaxBoxStatus> {

            override fun createFromParcel(parcel: Parcel): TaxBoxStatus =
                TaxBoxStatus.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<TaxBoxStatus?> = arrayOfNulls(size)
        }

        /**
         * Matches exactly, e.g. "3" gives ACTIVATING; any other string throws
         * IllegalArgumentException.
         */
        fun getStatus(status: String): TaxBoxStatus = when (status) {
            ACTIVATED.status -> ACTIVATED
            DEACTIVATED.status -> DEACTIVATED
            ACTIVATING.status -> ACTIVATING
            DEACTIVATING.status -> DEACTIVATING
            else -> throw IllegalArgumentException("Unknown TaxBoxStatus $status")
        }
    }
}
