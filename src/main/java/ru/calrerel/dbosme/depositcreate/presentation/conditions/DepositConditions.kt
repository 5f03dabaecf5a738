/*
 * Models the states of a deposit-conditions screen: loading, a load error flagged as network or
 * not, an amount error with min and max bounds, and a loaded list of conditions with an optional
 * selected entry. Conditions and Loaded write their own Parcel layouts by hand. Loaded nests each
 * Conditions inline using that class's own write and read methods, so both layouts must be read
 * back in exactly the order they were written. Whether an offer link is a PDF or a web page is
 * worked out from the prefix of its type string.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

sealed interface DepositConditions {
    data class Conditions(
        val amountText: String,
        val termText: String,
        val currency: String,

        val depositName: String,
        val depositCode: String,
        val term: Int,
        val rate: String,
        val income: BigDecimal,

        val isEarlyTerminationAllowed: Boolean,
        val isPartialWithdrawalAllowed: Boolean,
        val isReplenishmentAllowed: Boolean,

        val information: String?,
        val offerUrl: String?,
        val offerUrlType: String?,

        val isSpecialOffer: Boolean,
        val oldRate: String?,
        val percentDelta: Double?,

        val offerId: String?
    ) : Parcelable {

        /**
         * True only when offerUrlType is non-null and starts with the PDF prefix, so a null type
         * gives false for both this and isUrlWeb.
         */
        val isUrlPdf: Boolean get() = offerUrlType?.startsWith(OFFER_PDF) == true
        val isUrlWeb: Boolean get() = offerUrlType?.startsWith(OFFER_WEB) == true

        override fun describeContents(): Int = 0

        /**
         * Fields go out in declaration order and createFromParcel reads them back positionally, so
         * adding or reordering a field needs the same change in both places; booleans are written
         * as 1 or 0 ints and income as a Serializable.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(amountText)
            parcel.writeString(termText)
            parcel.writeString(currency)

            parcel.writeString(depositName)
            parcel.writeString(depositCode)
            parcel.writeInt(term)
            parcel.writeString(rate)
            parcel.writeSerializable(income)

            parcel.writeInt(if (isEarlyTerminationAllowed) 1 else 0)
            parcel.writeInt(if (isPartialWithdrawalAllowed) 1 else 0)
            parcel.writeInt(if (isReplenishmentAllowed) 1 else 0)

            parcel.writeString(information)
            parcel.writeString(offerUrl)
            parcel.writeString(offerUrlType)

            parcel.writeInt(if (isSpecialOffer) 1 else 0)
            parcel.writeString(oldRate)
            // A nullable double needs a presence flag first: 1 followed by the value, or 0 alone,
            // which the reader uses to choose between readDouble and null.
            if (percentDelta != null) {
                parcel.writeInt(1)
                parcel.writeDouble(percentDelta)
            } else {
                parcel.writeInt(0)
            }

            parcel.writeString(offerId)
        }

        companion object CREATOR : Parcelable.Creator<Conditions> {
            /**
             * Arguments follow constructor order; strings backing non-null properties are asserted
             * with !!, and any nonzero int is read as true.
             */
            override fun createFromParcel(parcel: Parcel): Conditions {
                return Conditions(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                    parcel.readString()!!, parcel.readSerializable() as BigDecimal,
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt() != 0, parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Conditions?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Loaded(
        val list: List<Conditions>,
        val selectedConditions: Conditions?,
    ) : DepositConditions, Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Layout is the list size, each Conditions inline, then a 1 or 0 flag followed by the
         * selected Conditions if present.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }

            if (selectedConditions != null) {
                parcel.writeInt(1)
                selectedConditions.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Loaded> {
            /**
             * An empty list was written as size 0, so repeat runs zero times; the selected entry
             * is rebuilt as its own instance rather than a reference into the list.
             */
            override fun createFromParcel(parcel: Parcel): Loaded {
                val listSize = parcel.readInt()
                val list = mutableListOf<Conditions>()
                repeat(listSize) {
                    list.add(Conditions.createFromParcel(parcel))
                }

                val selected = if (parcel.readInt() != 0) {
                    Conditions.createFromParcel(parcel)
                } else {
                    null
                }

                return Loaded(list, selected)
            }

            override fun newArray(size: Int): Array<Loaded?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike Loaded, this and the remaining states do not implement Parcelable.
     */
    class AmountError(val minAmount: String, val maxAmount: String) : DepositConditions
    class LoadError(val isNetwork: Boolean) : DepositConditions
    object Loading : DepositConditions

    companion object {
        /**
         * Compared as prefixes by isUrlPdf and isUrlWeb; being private to the interface, they stay
         * reachable from the nested Conditions class.
         */
        private const val OFFER_PDF = "pdf"
        private const val OFFER_WEB = "url"
    }
}
