/*
 * Lists account type codes, each pairing a wire value with a display description. The enum is
 * Parcelable and writes the constant name, not the value.
 */
package ru.calrerel.dbosme.core.domain

import android.os.Parcel
import android.os.Parcelable

enum class AccountTypeCode(val value: String, val description: String) : Parcelable {
    RKO("RKO", "Расчётный"),
    RKO_CUR("RKO_CUR", "Валютный"),
    RKO_MSB_CC("RKO_MSB_CC", "Карточный"),
    RKO_CUR_LOCK("RKO_CUR_LOCK", "Транзитный"),
    RKO_D("RKO_D", "Специальный"),
    DEP_ACC("DEP_ACC", "Депозит"),
    NALOG_RKO("NALOG_RKO", "Налоговая копилка"),
    RKO_ETP("RKO_ETP", "Спецсчёт для госзакупок");

    companion object {
        private val mapByValue = AccountTypeCode.values().associateBy(AccountTypeCode::value)
        /**
         * Looks up by wire value, not by constant name, and returns null for a null or unknown
         * value.
         */
        fun fromValue(value: String?) = mapByValue[value]

        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountTypeCode> {
            // Reads back the name written by writeToParcel; a null string or an unknown name
            // throws.
            override fun createFromParcel(parcel: Parcel) =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int) =
                arrayOfNulls<AccountTypeCode?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }
}
