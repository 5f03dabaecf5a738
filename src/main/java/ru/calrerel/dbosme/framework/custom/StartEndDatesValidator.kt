/*
 * A Material date picker validator that accepts only dates from startDate to endDate, both ends
 * included. It is Parcelable so the picker can save and restore it: both bounds are written in
 * order and CREATOR reads them back in the same order.
 */
package ru.calrerel.dbosme.framework.custom

import android.os.Parcel
import android.os.Parcelable

import com.google.android.material.datepicker.CalendarConstraints

class StartEndDatesValidator(val startDate : Long, val endDate : Long) : CalendarConstraints.DateValidator {

    /**
     * If startDate is greater than endDate the range is empty and no date is valid.
     */
    override fun isValid(date: Long) = date in startDate..endDate

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(startDate)
            writeLong(endDate)
        }
    }

    override fun describeContents() = 0

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<StartEndDatesValidator?> = object : Parcelable.Creator<StartEndDatesValidator?> {
            override fun createFromParcel(parcel: Parcel): StartEndDatesValidator {
                // Kotlin evaluates arguments left to right, so the first read fills startDate,
                // matching the write order.
                return StartEndDatesValidator(parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<StartEndDatesValidator?> {
                return arrayOfNulls(size)
            }
        }
    }
}
