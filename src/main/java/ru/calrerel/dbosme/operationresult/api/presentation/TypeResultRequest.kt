/*
 * Lists five request outcome states and makes each one Parcelable by writing its constant name and
 * reading it back.
 */
package ru.calrerel.dbosme.operationresult.api.presentation

import android.os.Parcel
import android.os.Parcelable

enum class TypeResultRequest : Parcelable {
    SUCCESS,
    GENERAL_ERROR,
    BUSINESS_ERROR,
    PROCESS,
    CONNECTION_ERROR;

    companion object CREATOR : Parcelable.Creator<TypeResultRequest> {
        override fun createFromParcel(parcel: Parcel): TypeResultRequest {
            // A null string fails at the !! check, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TypeResultRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
