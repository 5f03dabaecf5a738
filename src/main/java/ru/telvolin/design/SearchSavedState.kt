/*
 * Holds a Search view's cancel text and hint on top of its superclass's saved state. writeToParcel
 * writes the superclass state first, then cancel text, then hint. Both reading constructors read
 * them back in that same order.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.RequiresApi

class SearchSavedState : View.BaseSavedState {
    var cancelButtonText: String = ""
    var hint: String = ""
    constructor(source: Parcel) : super(source) {
        // A null string read from the parcel becomes an empty string.
        cancelButtonText = source.readString() ?: ""
        hint = source.readString() ?: ""
    }

    @RequiresApi(Build.VERSION_CODES.N)
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        cancelButtonText = source.readString() ?: ""
        hint = source.readString() ?: ""
    }

    /**
     * Used when saving: both fields start empty and Search assigns them right after.
     */
    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(cancelButtonText)
        out.writeString(hint)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<SearchSavedState> = object : Parcelable.ClassLoaderCreator<SearchSavedState> {

            override fun createFromParcel(source: Parcel): SearchSavedState {
                return SearchSavedState(source)
            }

            override fun createFromParcel(source: Parcel, loader: ClassLoader): SearchSavedState {
                // The ClassLoader constructor of BaseSavedState exists only from API 24 (N), so
                // older devices take the plain Parcel path.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    SearchSavedState(source, loader)
                } else {
                    SearchSavedState(source)
                }
            }

            override fun newArray(size: Int): Array<SearchSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
