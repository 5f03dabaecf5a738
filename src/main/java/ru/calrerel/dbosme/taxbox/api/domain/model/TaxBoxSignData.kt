/*
 * Parcelable data passed to SMS signing; every field is optional and defaults to null.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaxBoxSignData(
        val phone: String? = null,
        val email: String? = null,
        val percent: String? = null,
        val rkoaccounts: List<String>? = null
) : Parcelable
