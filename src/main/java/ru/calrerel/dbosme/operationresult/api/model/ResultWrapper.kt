/*
 * Pairs one document send status with its operation info and parcels them in that order.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcel
import android.os.Parcelable

open class ResultWrapper<T: OperationInfo>(
    open val sentStatus: SingleDocumentSentStatus,
    open val operationInfo: T
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sentStatus, flags)
        dest.writeParcelable(operationInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<ResultWrapper<*>> {
        /**
         * Always builds a plain ResultWrapper<OperationInfo>, so a subclass read through this
         * creator comes back as the base class. SingleOperationResult declares its own creator.
         */
        override fun createFromParcel(parcel: Parcel) = ResultWrapper<OperationInfo>(
            parcel.readParcelable<SingleDocumentSentStatus>(ResultWrapper::class.java.classLoader)!!,
            parcel.readParcelable<OperationInfo>(ResultWrapper::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ResultWrapper<*>>(size)
    }
}
