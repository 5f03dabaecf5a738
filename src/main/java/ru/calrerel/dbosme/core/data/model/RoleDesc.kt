/*
 * Parcelable role description entry whose type string maps to a DescType by prefix, carrying
 * optional text and RolePoint items. writeToParcel and the Parcel constructor must keep the same
 * order: type, text, a presence flag, then a count and each point in RolePoint's own format.
 */
package ru.calrerel.dbosme.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RoleDesc(
    @SerializedName("type")
    val type: String,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("points")
    val points: List<RolePoint>? = null,
) : Parcelable {

    // определяем, к какому типу разметки
    // относится данный объект
    val descType get() = when {
        // Prefixes are checked in order, and none of them starts another, so "pointlist2" gives
        // POINTS and "list" gives UNKNOWN.
        type.startsWith(DescType.TITLE.value) -> DescType.TITLE
        type.startsWith(DescType.DESCRIPTION.value) -> DescType.DESCRIPTION
        type.startsWith(DescType.SPACE.value) -> DescType.SPACE
        type.startsWith(DescType.POINTS.value) -> DescType.POINTS
        else -> DescType.UNKNOWN
    }

    /**
     * The type is cast to String, so a null read there fails. A flag of 0 gives null points. Any
     * other flag is followed by a count, and that many RolePoints are read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString(),
        if (parcel.readInt() == 0) null
        else parcel.readInt().let { size ->
            ArrayList<RolePoint>(size).apply {
                repeat(size) {
                    add(RolePoint.CREATOR.createFromParcel(parcel))
                }
            }
        },
    ) {}

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let { parcel ->
            parcel.writeString(type)
            parcel.writeString(text)
            // A null list writes only the 0 flag. An empty list writes 1 and then size 0, so it
            // comes back as an empty list, not null.
            points?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { point ->
                    point.writeToParcel(parcel, flags)
                }
            } ?: parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RoleDesc> {

            override fun createFromParcel(parcel: Parcel) = RoleDesc(parcel)
            override fun newArray(size: Int): Array<RoleDesc?> = arrayOfNulls(size)
        }
    }
}
