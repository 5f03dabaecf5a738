/*
 * Models the result of sending one or many documents as Parcelable values. SingleOperationResult
 * is itself a ResultWrapper with one status and one operation info. MultipleOperationResult holds
 * a list of wrappers and derives success, failure and total sums from it. In each class,
 * writeToParcel and createFromParcel use the same field order, so they must change together.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

sealed interface OperationResultModel : Parcelable {
    val documentSentStatus: DocumentSentStatus
    val canRepeat: Boolean

    class SingleOperationResult(
        override val sentStatus: SingleDocumentSentStatus,
        override val operationInfo: OperationInfo.SingleOperationInfo,
        override val canRepeat: Boolean = false
    ): ResultWrapper<OperationInfo.SingleOperationInfo>(
        sentStatus,
        operationInfo
    ), OperationResultModel {

        /**
         * The cast throws ClassCastException if the status is not also a DocumentSentStatus.
         */
        override val documentSentStatus: DocumentSentStatus
            get() = sentStatus as DocumentSentStatus

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(sentStatus, flags)
            dest.writeParcelable(operationInfo, flags)
            // canRepeat is stored as an int, 1 for true and 0 for false, and the reader treats any
            // non-zero value as true.
            dest.writeInt((if (canRepeat) 1 else 0))
        }

        companion object CREATOR : Parcelable.Creator<SingleOperationResult> {

            override fun createFromParcel(parcel: Parcel): SingleOperationResult {
                // Reads in write order: status, then info, then flag. The !! turns a missing
                // parcelable into a NullPointerException.
                return SingleOperationResult(
                    parcel.readParcelable<SingleDocumentSentStatus>(
                        SingleOperationResult::class.java.classLoader
                    )!!,
                    parcel.readParcelable<OperationInfo.SingleOperationInfo>(
                        SingleOperationResult::class.java.classLoader
                    )!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SingleOperationResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    open class MultipleOperationResult(
        val sentStatus: MultipleDocumentsSentStatus,
        val list: List<ResultWrapper<OperationInfo.MultipleOperationInfo>>,
        override val canRepeat: Boolean = false
    ) : Parcelable, OperationResultModel {

        /**
         * Filtered once at construction. Items whose status is neither Success nor Fail land in
         * neither list and are left out of every sum.
         */
        val successList = list.filter {
            it.sentStatus is DocumentSentStatus.Success
        }

        val failList = list.filter {
            it.sentStatus is DocumentSentStatus.Fail
        }

        val successAmount = successList.getTotalSum()

        val failAmount = failList.getTotalSum()

        /**
         * Sums only success and fail items, so it equals successAmount plus failAmount: amounts of
         * 100 success, 50 fail and 30 with another status give 150, not 180.
         */
        val totalAmount = (successList + failList).getTotalSum()

        override val documentSentStatus: DocumentSentStatus
            get() = sentStatus as DocumentSentStatus

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(sentStatus, flags)
            // The count is written first so the reader knows how many elements follow.
            dest.writeInt(list.size)
            list.forEach {
                // writeParcelable stores the element's class name, so readParcelable can pick that
                // class's creator.
                dest.writeParcelable(it, flags)
            }
            dest.writeInt((if (canRepeat) 1 else 0))
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<MultipleOperationResult> {

            /**
             * Folds from zero by adding each item's amount, so an empty list gives 0.
             */
            fun List<ResultWrapper<OperationInfo.MultipleOperationInfo>>.getTotalSum(): BigDecimal =
                this.fold(
                    BigDecimal.valueOf(0),
                    { accumulator, result ->
                            accumulator + result.operationInfo.amount
                    }
                )

            override fun createFromParcel(parcel: Parcel): MultipleOperationResult {
                val sentStatus = parcel.readParcelable<MultipleDocumentsSentStatus>(
                    MultipleOperationResult::class.java.classLoader
                )!!
                val listSize = parcel.readInt()
                val infoList = mutableListOf<ResultWrapper<OperationInfo.MultipleOperationInfo>>()
                repeat(listSize) {
                    infoList.add(
                        parcel.readParcelable(
                            MultipleOperationResult::class.java.classLoader
                        )!!
                    )
                }
                return MultipleOperationResult(
                    sentStatus,
                    infoList,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MultipleOperationResult?> {
                return arrayOfNulls(size)
            }

        }
    }
}
