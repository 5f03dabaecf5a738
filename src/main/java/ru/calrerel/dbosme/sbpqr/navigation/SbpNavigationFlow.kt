/*
 * Describes the ways the SBP QR feature can be entered, as Parcelable types so the chosen flow can
 * travel through Android bundles or navigation arguments. Entries from the main screen are grouped
 * under FromMainScreenFlow, while the create and products screens each have their own entry
 * carrying a nullable status string. MainTspFlow writes its parcel by hand, and every other
 * variant uses @Parcelize.
 */
package ru.calrerel.dbosme.sbpqr.navigation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

interface SbpNavigationFlow : Parcelable {

    interface FromMainScreenFlow : SbpNavigationFlow {

        data object MainTspFlow : FromMainScreenFlow {

            override fun describeContents(): Int {
                return 0
            }

            override fun toString(): String {
                return "MainTspFlow"
            }

            /**
             * Writes one int marker; createFromParcel reads that marker back before returning the
             * singleton, so both sides must change together to keep the parcel position aligned.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<MainTspFlow> = object : Parcelable.Creator<MainTspFlow> {
                override fun createFromParcel(parcel: Parcel): MainTspFlow {
                    parcel.readInt()
                    return MainTspFlow
                }

                override fun newArray(size: Int): Array<MainTspFlow?> {
                    return arrayOfNulls(size)
                }
            }

        }

        @Parcelize
        data class SbpServiceBannerFlow(val statusB2b: String?) : FromMainScreenFlow

        @Parcelize
        data object SbpServiceFlow : FromMainScreenFlow

    }

    @Parcelize
    data class FromCreateScreenFlow(val statusB2b: String?) : SbpNavigationFlow

    @Parcelize
    data class FromProductsScreenFlow(val statusC2B: String?) : SbpNavigationFlow
}
