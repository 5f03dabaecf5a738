/*
 * Models four budget payment flow variants, each with a fixed name, and lets each travel through
 * Android Parcels. CreatePaymentFlow is a singleton that carries no data, while EditPaymentFlow,
 * QrPaymentFlow and RepeatPaymentFlow each wrap a BudgetPaymentDocument and parcel nothing but
 * that document's fields. No variant tag or name is written, so the concrete class's own CREATOR
 * decides which variant is rebuilt.
 */
package ru.calrerel.dbosme.payment.api.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The private constructor limits the variants to those nested here; name is not parceled and comes
 * back from each variant's constructor call.
 */
sealed class BudgetPaymentFlow private constructor(val name: String) : Parcelable {

    object CreatePaymentFlow : BudgetPaymentFlow("Создать платеж") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A single int 1 is written, and createFromParcel must consume it so the parcel's read
            // position stays in step.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CreatePaymentFlow> {
            override fun createFromParcel(parcel: Parcel): CreatePaymentFlow {
                parcel.readInt()
                // Returning the existing object keeps == and identity checks against
                // CreatePaymentFlow true after unparceling.
                return CreatePaymentFlow
            }

            override fun newArray(size: Int): Array<CreatePaymentFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    class EditPaymentFlow(
        val doc: BudgetPaymentDocument
    ) : BudgetPaymentFlow("TODO: удалить параметр после рефакторинга метрик") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Delegates to the document, so this variant's parcel form is the same as a bare
            // BudgetPaymentDocument.
            doc.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<EditPaymentFlow> {
            override fun createFromParcel(parcel: Parcel): EditPaymentFlow {
                // Reads the document from the current position with the document's own creator,
                // mirroring writeToParcel above.
                return EditPaymentFlow(BudgetPaymentDocument.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<EditPaymentFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    class QrPaymentFlow(
        val doc: BudgetPaymentDocument
    ) : BudgetPaymentFlow("TODO: удалить параметр после рефакторинга метрик") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            doc.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<QrPaymentFlow> {
            override fun createFromParcel(parcel: Parcel): QrPaymentFlow {
                return QrPaymentFlow(BudgetPaymentDocument.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<QrPaymentFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    class RepeatPaymentFlow(
        val doc: BudgetPaymentDocument
    ) : BudgetPaymentFlow("TODO: удалить параметр после рефакторинга метрик") {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            doc.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<RepeatPaymentFlow> {
            override fun createFromParcel(parcel: Parcel): RepeatPaymentFlow {
                return RepeatPaymentFlow(BudgetPaymentDocument.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RepeatPaymentFlow?> {
                return arrayOfNulls(size)
            }
        }
    }
}
