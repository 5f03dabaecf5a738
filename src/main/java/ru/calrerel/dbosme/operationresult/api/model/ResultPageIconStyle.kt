/*
 * Lets the result icon style travel in a Parcel by writing the constant's name.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcel
import android.os.Parcelable

enum class ResultPageIconStyle : Parcelable {
    SUCCESS,
    FORBIDDEN,
    IN_PROGRESS,
    BLOCKED,
    FAILURE;

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResultPageIconStyle> {

        /**
         * valueOf throws IllegalArgumentException for a name that matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ResultPageIconStyle>(size)
    }
}
