/*
 * Bundles the sender and recipient screen states into one parcelable. The default sender holds
 * four empty strings, and ARG_KEY is a fixed key string.
 */
package ru.calrerel.dbosme.swift.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.calrerel.dbosme.framework.utils.emptyString

@Parcelize
data class SwiftTransferData(
    val sender: SenderScreenUI = SenderScreenUI(
        sender = Sender(emptyString(), emptyString(), emptyString(), emptyString())
    ),
    val recipient: RecipientScreenUI = RecipientScreenUI()
) : Parcelable {
    companion object {
        const val ARG_KEY = "SWIFT_TRANSFER_DATA_KEY"
    }
}
