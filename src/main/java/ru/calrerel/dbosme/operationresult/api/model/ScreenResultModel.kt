/*
 * Describes which result screen to show, from fixed pages keyed by string resource ids to custom
 * pages with their own text, icon and buttons. Each variant writes its fields to a Parcel in a
 * fixed order, and its CREATOR reads them back in the same order. Nullable colours and buttons are
 * preceded by an int flag, 0 for absent and 1 for present. Nested enums and buttons are written
 * inline through their own writeToParcel rather than with writeParcelable.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.StringRes

sealed class ScreenResultModel : Parcelable {
    class SuccessPage(
        @StringRes val title: Int,
        val bottomDescription: String? = null
    ) : ScreenResultModel() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(title)
            // writeString accepts null and the matching readString returns it, so an absent
            // description survives the round trip.
            dest.writeString(bottomDescription)
        }

        companion object CREATOR : Parcelable.Creator<SuccessPage> {
            override fun createFromParcel(parcel: Parcel) = SuccessPage(
                parcel.readInt(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SuccessPage>(size)
        }
    }

    object NetworkErrorScreen : ScreenResultModel() {

        override fun describeContents() = 0

        /**
         * The object has no fields, so a single placeholder int is written to give the reader
         * something to consume.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        @JvmField
        val CREATOR = Creator()

        class Creator : Parcelable.Creator<NetworkErrorScreen> {
            // Reads and discards the placeholder so the parcel position stays in step, then
            // returns the single object instance.
            override fun createFromParcel(parcel: Parcel): NetworkErrorScreen {
                // Параметра нет
                parcel.readInt()
                return NetworkErrorScreen
            }

            override fun newArray(size: Int) = arrayOfNulls<NetworkErrorScreen>(size)
        }
    }

    class UnknownErrorScreen(
        val title: String
    ) : ScreenResultModel() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
        }

        companion object CREATOR: Parcelable.Creator<UnknownErrorScreen> {
            /**
             * readString()!! makes a null title fail with NullPointerException, which matches the
             * non-null field.
             */
            override fun createFromParcel(parcel: Parcel) = UnknownErrorScreen(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UnknownErrorScreen>(size)
        }
    }

    class BusinessErrorPage(
        @StringRes val title: Int
    ) : ScreenResultModel() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(title)
        }

        companion object CREATOR: Parcelable.Creator<BusinessErrorPage> {
            override fun createFromParcel(parcel: Parcel) = BusinessErrorPage(
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<BusinessErrorPage>(size)
        }
    }

    class WaitingPage(
        @StringRes val title: Int
    ) : ScreenResultModel() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(title)
        }

        companion object CREATOR: Parcelable.Creator<WaitingPage> {
            override fun createFromParcel(parcel: Parcel) = WaitingPage(
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<WaitingPage>(size)
        }
    }

    class CustomEmptyScreen(
        val title: String,
        @ColorInt
        val titleColor: Int? = null,
        val description: String? = null,
        val type: EmptyScreenResultType = EmptyScreenResultType.EMPTY_RESULT,
        val repeatButton: ButtonData?,
        val closeButton: ButtonData
    ) : ScreenResultModel() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            // Flag 0 means no colour. Otherwise flag 1 is followed by the colour, so a colour c is
            // written as 1, c.
            if (titleColor == null)
                dest.writeInt(0)
            else dest.apply {
                writeInt(1)
                writeInt(titleColor)
            }
            dest.writeString(description)
            // Written inline, so the reader must call EmptyScreenResultType.CREATOR directly
            // rather than readParcelable.
            type.writeToParcel(dest, flags)
            // Same flag scheme: 0 alone for no repeat button, otherwise 1 followed by the button's
            // own fields.
            if (repeatButton == null)
                dest.writeInt(0)
            else dest.apply {
                writeInt(1)
                repeatButton.writeToParcel(dest, flags)
            }
            closeButton.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<CustomEmptyScreen> {
            /**
             * Kotlin evaluates arguments left to right, so each flag int is read just before the
             * value it guards. A flag of 0 skips the extra read, which keeps later fields aligned.
             */
            override fun createFromParcel(parcel: Parcel) = CustomEmptyScreen(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                EmptyScreenResultType.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ButtonData.CREATOR.createFromParcel(parcel),
                ButtonData.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<CustomEmptyScreen>(size)
        }
    }

    class CustomResultPage(
        @StringRes val title: Int,
        val topDescription: String? = null,
        val bottomDescriptionText: String? = null,
        val bottomDescriptionLink: String? = null,
        val icon: ResultPageIconStyle,
        val repeatButton: ButtonData? = null,
        val closeButton: ButtonData
    ) : ScreenResultModel() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(title)
                writeString(topDescription)
                writeString(bottomDescriptionText)
                writeString(bottomDescriptionLink)
                // The icon goes in as its name string through ResultPageIconStyle.writeToParcel,
                // with no class name in front.
                icon.writeToParcel(this, flags)
                // Writes flag 0 alone when there is no repeat button, otherwise 1 followed by the
                // button fields. closeButton always follows.
                if (repeatButton == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    repeatButton.writeToParcel(this, flags)
                }
                closeButton.writeToParcel(this, flags)
            }
        }

        companion object CREATOR: Parcelable.Creator<CustomResultPage> {

            /**
             * Reads the title, three nullable strings, icon, flagged repeat button and close
             * button, matching the write order. Inside with, parcel and this are the same object.
             */
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                CustomResultPage(
                    readInt(),
                    readString(),
                    readString(),
                    readString(),
                    ResultPageIconStyle.CREATOR.createFromParcel(parcel),
                    if (readInt() == 0) null else ButtonData.CREATOR.createFromParcel(this),
                    ButtonData.CREATOR.createFromParcel(this)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CustomResultPage>(size)
        }
    }
}
