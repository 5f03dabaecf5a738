/*
 * Lists the reaction kinds with the numeric codes sent to the server, and parcels each one by its
 * constant name rather than by its code.
 */
package ru.calrerel.dbosme.reaction.api.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class ReactionType(val value: Int): Parcelable {
    BANNER_CLICK(1),
    LINK_CLICK(2),
    APPLICATION_SEND(3),
    APPLICATION_CANCEL(4),
    APPLICATION_ERROR(5),
    ONBOARDING_READ(6),
    ONBOARDING_CLICK(7);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ReactionType> {
        override fun createFromParcel(parcel: Parcel): ReactionType {
            // Reading back relies on the name written by writeToParcel; a null or unknown string
            // throws instead of returning a value.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReactionType?> {
            return arrayOfNulls(size)
        }
    }
}
