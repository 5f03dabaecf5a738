/*
 * Parcelable enum with four source values, so it can be put into a Bundle or Intent.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TaxBoxSource : Parcelable { PRODUCTS, INFORMATION, AUTOFILL, TAXBOX }
