/*
 * A selection-list item that adds a value, description lines, a selected flag and a type title to
 * its SelectableType, and moves them through a Parcel in one fixed order.
 */
package ru.calrerel.dbosme.select.api.domain

import android.os.Parcel
import android.os.Parcelable

class SelectableModel(
    selectableType: SelectableType,
    val value: String? = null,
    val description: List<String>? = null,
    var hasSelect: Boolean,
    var typeTitle: String? = null
) :
    Selectable(selectableType) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type must come first because CREATOR reads it first through SelectableType.CREATOR;
        // every later field must keep the same order on both sides.
        super.writeToParcel(parcel, flags)
        parcel.writeString(value)
        parcel.writeStringList(description)
        parcel.writeInt(if (hasSelect) 1 else 0)
        parcel.writeString(typeTitle)
    }

    companion object CREATOR : Parcelable.Creator<SelectableModel> {
        /**
         * Reads fields in the order writeToParcel wrote them; the flag was stored as 1 or 0, and
         * any nonzero int becomes hasSelect true.
         */
        override fun createFromParcel(parcel: Parcel): SelectableModel = SelectableModel(
            selectableType = SelectableType.CREATOR.createFromParcel(parcel),
            value = parcel.readString(),
            description = parcel.createStringArrayList(),
            hasSelect = parcel.readInt() != 0,
            typeTitle = parcel.readString()
        )

        override fun newArray(size: Int): Array<SelectableModel?> = arrayOfNulls(size)
    }
}
