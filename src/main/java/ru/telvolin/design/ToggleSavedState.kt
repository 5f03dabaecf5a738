/*
 * Carries a toggle's checked flag and an index through a view's state save and restore. They are
 * written after the superclass state and read back in the same order. CREATOR chooses the
 * loader-aware constructor on API 24 and later.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved state holding a checked flag and an index.
 */
class ToggleSavedState : View.BaseSavedState {

    /**
     * These defaults remain only when the state is built from a superstate and never assigned.
     */
    var checked = true
    var index = -1

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        // Parcel is written here without a Boolean method, so the flag goes out as a single byte,
        // 1 or 0.
        out.writeByte(if (checked) 1.toByte() else 0)
        out.writeInt(index)
    }

    constructor(source: Parcel) : super(source) {
        // Any nonzero byte reads as true, so only 0 restores an unchecked state.
        checked = source.readByte() != 0.toByte()
        index = source.readInt()
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        checked = source.readByte() != 0.toByte()
        index = source.readInt()
    }

    constructor(parcelable: Parcelable) : super(parcelable)

    companion object {
        /**
         * Parcel creator
         */
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ToggleSavedState> =
            object : Parcelable.ClassLoaderCreator<ToggleSavedState> {
                override fun createFromParcel(
                    source: Parcel,
                    loader: ClassLoader
                ): ToggleSavedState {
                    // The loader-taking superclass constructor exists only from API 24 (N), and
                    // older versions ignore the loader.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        ToggleSavedState(source, loader)
                    else ToggleSavedState(source)
                }

                override fun createFromParcel(source: Parcel): ToggleSavedState =
                    ToggleSavedState(source)

                override fun newArray(size: Int): Array<ToggleSavedState?> = arrayOfNulls(size)
            }
    }
}
