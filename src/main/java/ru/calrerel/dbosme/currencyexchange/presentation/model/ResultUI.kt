/*
 * Describes a result screen: an image drawable id plus a title and message, each given as a string
 * resource id or as literal text. The companion holds preset outcomes and the static CREATOR.
 * Parcelling is written by hand: writeToParcel and Creator.createFromParcel must handle fields in
 * the same order.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.framework.R

data class ResultUI(
    val image: Int,
    val titleRes: Int? = null,
    val title: String? = null,
    val messageRes: Int? = null,
    val message: String? = null
): Parcelable {
    companion object {
        val success = ResultUI(
            image = R.drawable.ic_success_squircle_big,
            titleRes = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_done
        )

        val successLimitOrder = ResultUI(
            image = R.drawable.ic_info_squircle_big,
            titleRes = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_done_limit_order,
            messageRes = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_call_to_confirm_limit_order
        )

        val fail = ResultUI(
            image = R.drawable.ic_fail_squircle_big,
            titleRes = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_fail_result_call_message,
            messageRes = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_retry_later
        )

        /**
         * Uses the same image and title as successLimitOrder but shows no message.
         */
        val waiting = ResultUI(
            image = R.drawable.ic_info_squircle_big,
            titleRes = ru.calrerel.dbosme.currencyexchange.R.string.currency_exchange_done_limit_order,
        )

        /**
         * Android reads a static CREATOR field when restoring a Parcelable; JvmField exposes it as
         * a real static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResultUI> = Creator()
    }

    class Creator : Parcelable.Creator<ResultUI> {
        override fun createFromParcel(source: Parcel): ResultUI {
            // Reads in writeToParcel's order. Each nullable id starts with a flag: a flag of 0
            // gives null with nothing more read; otherwise the next int is the id.
            return ResultUI(
                source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<ResultUI?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(image)
        // For example, a null titleRes writes only 0, while a titleRes of 5 writes 1 then 5.
        if (titleRes == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(titleRes)
        }
        dest.writeString(title)
        if (messageRes == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(messageRes)
        }
        dest.writeString(message)
    }
}
