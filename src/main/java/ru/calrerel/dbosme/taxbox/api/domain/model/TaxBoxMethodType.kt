/*
 * Parcelable Open or Close choice, passed to the repository's preSign and sign.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TaxBoxMethodType : Parcelable {
    Open, Close
}
