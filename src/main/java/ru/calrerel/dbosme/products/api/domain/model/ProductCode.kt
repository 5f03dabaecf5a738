/*
 * Models product codes as a sealed hierarchy whose members can go into an Android Parcel and turn
 * into a string code. Fixed products are singleton objects, while WebProduct and UnknownCode carry
 * an arbitrary code string. Every subtype owns its CREATOR, and the parcel holds only a constant
 * int or the code string, with no tag naming the subtype, so the reader must already know which
 * concrete type to unparcel. toString yields each code's string, and the nested sealed marker
 * class groups the subtypes that extend it instead of ProductCode directly.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed lets toString below use a when with no else branch, so adding a subtype makes that
 * when fail to compile until its string is added.
 */
sealed class ProductCode : Parcelable {
    object Deposit : ProductCode() {
        /**
         * Zero here and in every other describeContents means the parcel carries no file
         * descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The constant 1 is the whole payload for a singleton; createFromParcel reads and
            // drops it so the parcel position stays in step for whatever follows.
            parcel.writeInt(1)
        }

        /**
         * JvmField turns CREATOR into a static field of the Deposit class, which is where the
         * Android Parcelable machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Deposit> = object : Parcelable.Creator<Deposit> {
            override fun createFromParcel(parcel: Parcel): Deposit {
                // The int is discarded and the existing object is returned, so the singleton
                // identity holds, and checks such as == Deposit or the branches in toString still
                // match after a round trip.
                parcel.readInt()
                return Deposit
            }

            override fun newArray(size: Int): Array<Deposit?> {
                // Only allocates an array of the requested size, with every slot null.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same single-int layout as Deposit; it extends ProductCode directly, so it is not in the
     * marker group.
     */
    object AccountsCreate : ProductCode() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AccountsCreate> = object : Parcelable.Creator<AccountsCreate> {
            override fun createFromParcel(parcel: Parcel): AccountsCreate {
                parcel.readInt()
                return AccountsCreate
            }

            override fun newArray(size: Int): Array<AccountsCreate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Another direct ProductCode subtype, written as one int; its code string is virtual_card.
     */
    object VirtualCard : ProductCode() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VirtualCard> = object : Parcelable.Creator<VirtualCard> {
            override fun createFromParcel(parcel: Parcel): VirtualCard {
                parcel.readInt()
                return VirtualCard
            }

            override fun newArray(size: Int): Array<VirtualCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Extends the marker class, so it is a ProductCodeWithGeneratedUi, unlike Deposit,
     * AccountsCreate, VirtualCard, CreditPro, TaxBox and WebProduct.
     */
    object PayrollProject : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PayrollProject> = object : Parcelable.Creator<PayrollProject> {
            override fun createFromParcel(parcel: Parcel): PayrollProject {
                parcel.readInt()
                return PayrollProject
            }

            override fun newArray(size: Int): Array<PayrollProject?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Direct ProductCode subtype outside the marker group; its code string is credit_pro.
     */
    object CreditPro : ProductCode() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CreditPro> = object : Parcelable.Creator<CreditPro> {
            override fun createFromParcel(parcel: Parcel): CreditPro {
                parcel.readInt()
                return CreditPro
            }

            override fun newArray(size: Int): Array<CreditPro?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In the marker group; its code string is onboarding_sbp, which carries a prefix the object
     * name does not.
     */
    object SBP : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SBP> = object : Parcelable.Creator<SBP> {
            override fun createFromParcel(parcel: Parcel): SBP {
                parcel.readInt()
                return SBP
            }

            override fun newArray(size: Int): Array<SBP?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In the marker group, with the one-int parcel layout; its code string is corp_card.
     */
    object CorpCard : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CorpCard> = object : Parcelable.Creator<CorpCard> {
            override fun createFromParcel(parcel: Parcel): CorpCard {
                parcel.readInt()
                return CorpCard
            }

            override fun newArray(size: Int): Array<CorpCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In the marker group; its code string is acquiring.
     */
    object Acquiring : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Acquiring> = object : Parcelable.Creator<Acquiring> {
            override fun createFromParcel(parcel: Parcel): Acquiring {
                parcel.readInt()
                return Acquiring
            }

            override fun newArray(size: Int): Array<Acquiring?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In the marker group; its code string is the lowercase eus.
     */
    object EUS : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EUS> = object : Parcelable.Creator<EUS> {
            override fun createFromParcel(parcel: Parcel): EUS {
                parcel.readInt()
                return EUS
            }

            override fun newArray(size: Int): Array<EUS?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps a code string kept as given and parcels as that string, not the constant int. It is a
     * plain class without equals, so two instances with the same code compare unequal; compare
     * them through toString or actualCode.
     */
    class WebProduct(val actualCode: String) : ProductCode() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(actualCode)
        }

        /**
         * Placed in a companion object because an instance property would not be static; JvmField
         * then exposes it as a static field of WebProduct.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebProduct> = object : Parcelable.Creator<WebProduct> {
                override fun createFromParcel(parcel: Parcel): WebProduct {
                    // If readString gives null, the code becomes empty, so the non-null
                    // constructor parameter still gets a value.
                    return WebProduct(parcel.readString().orEmpty())
                }

                override fun newArray(size: Int): Array<WebProduct?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds a code string that matches none of the fixed objects. Like WebProduct it parcels as a
     * string and compares by reference, but it belongs to the marker group.
     */
    class UnknownCode(val actualCode: String) : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(actualCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UnknownCode> = object : Parcelable.Creator<UnknownCode> {
                override fun createFromParcel(parcel: Parcel): UnknownCode {
                    // A null read back turns into an empty code, as in WebProduct.
                    return UnknownCode(parcel.readString().orEmpty())
                }

                override fun newArray(size: Int): Array<UnknownCode?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * In the marker group; its code string is factoring.
     */
    object Factoring : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Factoring> = object : Parcelable.Creator<Factoring> {
            override fun createFromParcel(parcel: Parcel): Factoring {
                parcel.readInt()
                return Factoring
            }

            override fun newArray(size: Int): Array<Factoring?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Direct ProductCode subtype outside the marker group; its code string is moneybox, unrelated
     * to the object name.
     */
    object TaxBox : ProductCode() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TaxBox> = object : Parcelable.Creator<TaxBox> {
            override fun createFromParcel(parcel: Parcel): TaxBox {
                parcel.readInt()
                return TaxBox
            }

            override fun newArray(size: Int): Array<TaxBox?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In the marker group; its code string is percent_to_balance.
     */
    object PercentToBalance : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PercentToBalance> = object : Parcelable.Creator<PercentToBalance> {
            override fun createFromParcel(parcel: Parcel): PercentToBalance {
                parcel.readInt()
                return PercentToBalance
            }

            override fun newArray(size: Int): Array<PercentToBalance?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In the marker group; its code string is ved.
     */
    object Ved : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Ved> = object : Parcelable.Creator<Ved> {
            override fun createFromParcel(parcel: Parcel): Ved {
                parcel.readInt()
                return Ved
            }

            override fun newArray(size: Int): Array<Ved?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In the marker group; its code string is samozanyatye, the same as the name in lowercase.
     */
    object Samozanyatye : ProductCodeWithGeneratedUi() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Samozanyatye> = object : Parcelable.Creator<Samozanyatye> {
            override fun createFromParcel(parcel: Parcel): Samozanyatye {
                parcel.readInt()
                return Samozanyatye
            }

            override fun newArray(size: Int): Array<Samozanyatye?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Objects match by identity and give fixed strings, while the two wrapper classes match by
     * type and return their stored code; for example WebProduct("x") yields "x" and TaxBox yields
     * "moneybox".
     */
    override fun toString(): String = when (this) {
        CorpCard -> "corp_card"
        EUS -> "eus"
        AccountsCreate -> "accounts_create"
        CreditPro -> "credit_pro"
        SBP -> "onboarding_sbp"
        PayrollProject -> "payroll_project"
        is UnknownCode -> actualCode
        Acquiring -> "acquiring"
        Factoring -> "factoring"
        Deposit -> "deposit_classic"
        VirtualCard -> "virtual_card"
        TaxBox -> "moneybox"
        PercentToBalance -> "percent_to_balance"
        Ved -> "ved"
        Samozanyatye -> "samozanyatye"
        is WebProduct -> actualCode
    }

    // Marker class
    sealed class ProductCodeWithGeneratedUi : ProductCode()
}
