/*
 * Lists card types keyed by lowercase wire values, maps those values to analytics labels, and is
 * Parcelable through the constant name.
 */
package ru.calrerel.dbosme.core.domain

import android.os.Parcel
import android.os.Parcelable

enum class CardType(val value: String) : Parcelable {
    RKO("rko"),
    STANDARD("standard"),
    VIRTUAL("virtual");

    companion object {
        private const val CORP_CARD_STANDARD = "карта к СКС"
        private const val CARD_TYPE_VIRTUAL = "карта к РС вирт"
        private const val CARD_TYPE_RKO = "карта к РС пластик"

        private val mapByValue = CardType.values().associateBy(CardType::value)
        /**
         * Matches the lowercase wire value exactly, so "virtual" gives VIRTUAL while "VIRTUAL" or
         * any unknown string gives null.
         */
        fun fromValue(value: String) = mapByValue[value]

        /**
         * Takes a raw wire value rather than an enum; for example "rko" yields CARD_TYPE_RKO, and
         * null or an unrecognised value yields null.
         */
        fun mapCardTypeToAnalytics(value: String?) = when (value) {
            RKO.value -> CARD_TYPE_RKO
            STANDARD.value -> CORP_CARD_STANDARD
            VIRTUAL.value -> CARD_TYPE_VIRTUAL
            else -> null
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardType> {
            override fun createFromParcel(parcel: Parcel) =
                CardType.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) =
                arrayOfNulls<CardType?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }
}
