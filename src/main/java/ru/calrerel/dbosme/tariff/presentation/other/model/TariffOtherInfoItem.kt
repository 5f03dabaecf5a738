/*
 * A field-less adapter Item that can still pass through a Parcel. It writes one int, and the
 * private constructor reads that int back so the parcel position stays in step.
 */
package ru.calrerel.dbosme.tariff.presentation.other.model

import android.os.Parcel
import android.os.Parcelable

import ru.calrerel.dbosme.framework.base.adapter.Item

class TariffOtherInfoItem() : Item, Parcelable {

    companion object CREATOR : Parcelable.Creator<TariffOtherInfoItem> {
        override fun createFromParcel(source: Parcel): TariffOtherInfoItem {
            return TariffOtherInfoItem(source)
        }

        override fun newArray(size: Int): Array<TariffOtherInfoItem?> {
            return arrayOfNulls(size)
        }
    }

    // Consumes the marker written by writeToParcel
    private constructor(source: Parcel) : this() {
        source.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The value is discarded on read. What matters is that exactly one int is written, which
        // the constructor's readInt consumes.
        dest.writeInt(1)
    }
}
