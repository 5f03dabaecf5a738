/*
 * ZkhType that carries only a type name, with the other base values fixed as empty strings, zero
 * and false. Parcelling keeps just that name.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import android.os.Parcel
import android.os.Parcelable

class PreparedZkhType(val typeName: String) : ZkhType(
    typeName,
    "",
    "",
    0,
    false
) {

    /**
     * Only typeName is written. When the value is read back, the base fields are rebuilt from the
     * constructor's fixed values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PreparedZkhType> {
            override fun createFromParcel(parcel: Parcel): PreparedZkhType {
                // The !! throws NullPointerException if the parcel holds a null string at this
                // position.
                return PreparedZkhType(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PreparedZkhType?> {
                return arrayOfNulls(size)
            }
        }
    }

}
