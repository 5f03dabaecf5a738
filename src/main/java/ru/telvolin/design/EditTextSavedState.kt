/*
 * Saves an input field's settings and content on top of the superclass view state. writeToParcel
 * writes the fields in a fixed order after the superclass state, and both Parcel constructors read
 * them back in that same order. Adding, removing or reordering a field therefore means changing
 * all three places together. A mismatch would shift every later value. The CREATOR companion picks
 * which reading constructor Parcel uses.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class EditTextSavedState : View.BaseSavedState {
    var text: String = ""
    var hint: String = ""
    var isChecked: Boolean = false
    var inputType: Int = 1
    var prefix: String = ""
    var suffix: String = ""
    var isAnimated: Boolean = true
    var isError: Boolean = false
    var gravity: Int = 0
    var padding: Int = 0
    var state: Int = 0
    var placeholder: String = ""
    var minValue: Int = 0
    var maxValue: Int = 0
    var step: Int = 0
    var helperText: String = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string becomes an empty
     * string.
     */
    constructor(source: Parcel) : super(source) {
        text = source.readString() ?: ""
        hint = source.readString() ?: ""
        // Booleans are stored as one byte, and any nonzero byte reads as true.
        isChecked = source.readByte().toInt() != 0
        inputType = source.readInt()
        prefix = source.readString() ?: ""
        suffix = source.readString() ?: ""
        isAnimated = source.readByte().toInt() != 0
        isError = source.readByte().toInt() != 0
        gravity = source.readInt()
        padding = source.readInt()
        state = source.readInt()
        placeholder = source.readString() ?: ""
        minValue = source.readInt()
        maxValue = source.readInt()
        step = source.readInt()
        helperText = source.readString() ?: ""
    }

    /**
     * Passes the class loader to the superclass so the nested superclass state is restored with
     * it.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        text = source.readString() ?: ""
        hint = source.readString() ?: ""
        isChecked = source.readByte().toInt() != 0
        inputType = source.readInt()
        prefix = source.readString() ?: ""
        suffix = source.readString() ?: ""
        isAnimated = source.readByte().toInt() != 0
        isError = source.readByte().toInt() != 0
        gravity = source.readInt()
        padding = source.readInt()
        state = source.readInt()
        placeholder = source.readString() ?: ""
        minValue = source.readInt()
        maxValue = source.readInt()
        step = source.readInt()
        helperText = source.readString() ?: ""
    }

    /**
     * Wraps the view's superclass state. The fields keep their defaults until the owner assigns
     * them before saving.
     */
    constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(text)
        out.writeString(hint)
        // Booleans are written as the byte 1 or 0, matching the reads above.
        out.writeByte((if (isChecked) 1 else 0).toByte())
        out.writeInt(inputType)
        out.writeString(prefix)
        out.writeString(suffix)
        out.writeByte((if (isAnimated) 1 else 0).toByte())
        out.writeByte((if (isError) 1 else 0).toByte())
        out.writeInt(gravity)
        out.writeInt(padding)
        out.writeInt(state)
        out.writeString(placeholder)
        out.writeInt(minValue)
        out.writeInt(maxValue)
        out.writeInt(step)
        out.writeString(helperText)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * to rebuild it.
     */
    companion object CREATOR : Parcelable.ClassLoaderCreator<EditTextSavedState?> {
        override fun createFromParcel(source: Parcel, loader: ClassLoader): EditTextSavedState {
            // The BaseSavedState constructor that takes a class loader exists only from API 24
            // (N). Older versions read without the loader.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                EditTextSavedState(source, loader)
            } else {
                EditTextSavedState(source)
            }
        }

        override fun createFromParcel(source: Parcel): EditTextSavedState {
            return EditTextSavedState(source)
        }

        /**
         * Returns an array of nulls of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<EditTextSavedState?> {
            return arrayOfNulls(size)
        }
    }
}
