/*
 * Base item of a selection list that passes through Android parcels carrying only its
 * SelectableType. It writes that type and reads it back to rebuild a plain Selectable.
 */
package ru.calrerel.dbosme.select.api.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Элемент списка выбора объекта
 */
open class Selectable(val type: SelectableType) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Subclasses call this first, so the type always leads their parcel data.
        type.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Selectable> {
        override fun createFromParcel(parcel: Parcel): Selectable =
            Selectable(SelectableType.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<Selectable?> = arrayOfNulls(size)
    }
}
