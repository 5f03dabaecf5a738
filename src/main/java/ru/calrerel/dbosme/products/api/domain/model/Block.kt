/*
 * Models content blocks as a closed Parcelable hierarchy: a text description, an empty Space1
 * marker or a points list, with Gson field names fixed by annotations.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

sealed class Block : Parcelable {
    @Parcelize
    class Description(@SerializedName("text") val text: String) : Block()

    @Parcelize
    class Space1 : Block()

    @Parcelize
    class PointsList(@SerializedName("points") val points: List<Point>) : Block()
}
