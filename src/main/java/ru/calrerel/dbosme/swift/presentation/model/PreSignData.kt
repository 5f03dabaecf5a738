/*
 * Bundles sender and recipient screen state into one Parcelable; both defaults build empty values,
 * the sender from four empty strings.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.framework.utils.emptyString

@Parcelize
data class PreSignData(
    val sender: SenderScreenUI = SenderScreenUI(
        sender = Sender(emptyString(), emptyString(), emptyString(), emptyString()),
    ),
    val recipient: RecipientScreenUI = RecipientScreenUI(),
) : Parcelable {

    companion object {
        const val ARG_KEY = "PRE_SIGN_DATA_KEY"
    }

}
