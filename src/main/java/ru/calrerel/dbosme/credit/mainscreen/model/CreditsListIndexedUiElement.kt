/*
 * Pairs a list row with an integer index and parcels both, writing the row with writeParcelable so
 * its own class is recorded.
 */
package ru.calrerel.dbosme.credit.mainscreen.model

import android.os.Parcel
import android.os.Parcelable

internal class CreditsListIndexedUiElement(
    val index: Int,
    val element: CreditsListUiElement?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeParcelable(element, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditsListIndexedUiElement> {
        override fun createFromParcel(parcel: Parcel): CreditsListIndexedUiElement {
            return CreditsListIndexedUiElement(
                parcel.readInt(),
                parcel.readParcelable(CreditsListIndexedUiElement::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CreditsListIndexedUiElement?> {
            return arrayOfNulls(size)
        }
    }

}
