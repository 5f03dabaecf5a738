/*
 * Holds a button's title as an Int resource value and its style, and writes both to a Parcel by
 * hand.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcel
import android.os.Parcelable

data class ButtonData(
        val title: Int,
        val style: ButtonStyle
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        // The style writes its constant name straight after the title Int, in the same parcel.
        style.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ButtonData> {
        /**
         * Reads in the order writeToParcel wrote: the title Int first, then the style through
         * ButtonStyle's creator; changing the order on either side breaks restoring.
         */
        override fun createFromParcel(parcel: Parcel): ButtonData {
            return ButtonData(
                    parcel.readInt(),
                    ButtonStyle.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ButtonData?> {
            return arrayOfNulls(size)
        }
    }
}
