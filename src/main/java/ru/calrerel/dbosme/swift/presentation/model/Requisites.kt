/*
 * Pairs an account number text field with a bank and writes both to a Parcel by hand. The account
 * number goes first, through TextFieldValueParceler, and then the bank writes itself.
 * createFromParcel reads them back in that same order, so changing either method requires changing
 * the other. RecipientScreenUI embeds two of these one after another, so any extra or missing
 * write here shifts every read after it.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.utils.emptyString

data class Requisites(
    val accountNumber: TextFieldValue = TextFieldValue(emptyString()),
    val bank: Bank = Bank()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(TextFieldValueParceler) { accountNumber.write(parcel, flags) }
        bank.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Requisites> {
        override fun createFromParcel(parcel: Parcel): Requisites {
            return Requisites(
                accountNumber = TextFieldValueParceler.create(parcel),
                bank = parcelableCreator<Bank>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Requisites?> {
            return arrayOfNulls(size)
        }
    }
}
