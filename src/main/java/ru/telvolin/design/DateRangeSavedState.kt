/*
 * Carries a date picker's selected range, pick options, and year and date limits through a view's
 * state save and restore. writeToParcel writes these fields after the superclass state in a fixed
 * order. Both Parcel constructors read them back in that same order, so the writer and the readers
 * must change together. Enums travel as ordinals and come back through each enum's fromOrdinal.
 * CREATOR picks the constructor that passes the class loader on API 24 and later.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import ru.telvolin.design.option.DayMark
import ru.telvolin.design.option.PickMode
import ru.telvolin.design.option.RangeMode

/**
 * Saved state with a date range and date picker options.
 */
class DateRangeSavedState : View.BaseSavedState {

    /**
     * Dates and limits start at -1 and travel as longs.
     */
    var startDate = -1L
    var endDate = -1L
    var rangeType: RangeMode = RangeMode.START_AND_END
    var inputType: PickMode = PickMode.DATE
    var extraOption: DayMark = DayMark.NO
    /**
     * The year bounds 1900 and 2100 remain unless the owning view assigns others.
     */
    var minYear = 1900
    var maxYear = 2100
    var minDate: Long = -1
    var maxDate: Long = -1

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        out.writeLong(startDate)
        out.writeLong(endDate)
        // Enums are stored by ordinal, so reordering the constants in RangeMode, PickMode or
        // DayMark changes how existing parcels decode.
        out.writeInt(rangeType.ordinal)
        out.writeInt(inputType.ordinal)
        out.writeInt(extraOption.ordinal)
        out.writeInt(minYear)
        out.writeInt(maxYear)
        out.writeLong(minDate)
        out.writeLong(maxDate)
    }

    /**
     * Loads state from [Parcel]
     */
    constructor(source: Parcel) : super(source) {
        // Reads must match the writer's sequence and widths exactly: two longs, five ints, then
        // two longs. One mismatch shifts every later field.
        startDate = source.readLong()
        endDate = source.readLong()
        rangeType = RangeMode.fromOrdinal(source.readInt())
        inputType = PickMode.fromOrdinal(source.readInt())
        extraOption = DayMark.fromOrdinal(source.readInt())
        minYear = source.readInt()
        maxYear = source.readInt()
        minDate = source.readLong()
        maxDate = source.readLong()
    }

    /**
     * Loads state from [Parcel] with the given class loader
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // Uses the same read sequence as the single-argument constructor, after the superclass has
        // read its own state with the given loader.
        startDate = source.readLong()
        endDate = source.readLong()
        rangeType = RangeMode.fromOrdinal(source.readInt())
        inputType = PickMode.fromOrdinal(source.readInt())
        extraOption = DayMark.fromOrdinal(source.readInt())
        minYear = source.readInt()
        maxYear = source.readInt()
        minDate = source.readLong()
        maxDate = source.readLong()
    }

    /**
     * @see View.BaseSavedState.BaseSavedState
     */
    constructor(parcelable: Parcelable) : super(parcelable)

    companion object {
        /**
         * Parcel creator
         */
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<DateRangeSavedState> =
            object : Parcelable.ClassLoaderCreator<DateRangeSavedState> {
                override fun createFromParcel(
                    source: Parcel,
                    loader: ClassLoader
                ): DateRangeSavedState {
                    // The loader-taking BaseSavedState constructor exists only from API 24 (N), so
                    // older versions drop the loader.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        DateRangeSavedState(source, loader)
                    else DateRangeSavedState(source)
                }

                override fun createFromParcel(source: Parcel): DateRangeSavedState =
                    DateRangeSavedState(source)

                override fun newArray(size: Int): Array<DateRangeSavedState?> = arrayOfNulls(size)
            }
    }
}
