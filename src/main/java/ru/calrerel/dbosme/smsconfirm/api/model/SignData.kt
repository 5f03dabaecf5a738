/*
 * Models what is being signed: either one hash with its operation info, or a list of
 * hash-and-operation pairs with a commission string, both able to travel through Android Parcels.
 */
package ru.calrerel.dbosme.smsconfirm.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo

sealed interface SignData : Parcelable {

    /**
     * Gets its Parcelable code from the parcelize plugin while reusing SignWrapper's fields, so it
     * fits wherever a wrapper is expected.
     */
    @Parcelize
    class SingleSignData(
        override val hash: String,
        override val operationInfo: OperationInfo.SingleOperationInfo
    ) : SignWrapper<OperationInfo.SingleOperationInfo>(
        hash,
        operationInfo
    ), SignData


    data class MultipleSignData(
        val list: List<SignWrapper<OperationInfo.MultipleOperationInfo>>,
        val comission: String
    ) : SignData {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the count first, then each wrapper, then the commission; createFromParcel reads
         * in this same order, so both must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeParcelable(it, flags)
            }
            parcel.writeString(comission)
        }

        companion object CREATOR : Parcelable.Creator<MultipleSignData> {
            override fun createFromParcel(parcel: Parcel): MultipleSignData {
                val size = parcel.readInt()
                val list = mutableListOf<SignWrapper<OperationInfo.MultipleOperationInfo>>()
                repeat(size) {
                    // Uses this class's loader to resolve the wrapper class; a null entry throws
                    // here.
                    list.add(parcel.readParcelable(MultipleSignData::class.java.classLoader)!!)
                }

                val comission = parcel.readString()!!

                return MultipleSignData(
                    list = list,
                    comission = comission
                )
            }

            override fun newArray(size: Int): Array<MultipleSignData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
