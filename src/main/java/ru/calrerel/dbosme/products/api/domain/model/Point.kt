/*
 * Wraps one optional text value that Gson fills from the "text" key. It travels in a Parcel as a
 * single string, written by writeToParcel and read back by the companion CREATOR.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Point(@SerializedName("text") val text: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Point> {
        override fun createFromParcel(parcel: Parcel): Point {
            return Point(parcel.readString())
        }

        override fun newArray(size: Int): Array<Point?> {
            return arrayOfNulls(size)
        }
    }
}
