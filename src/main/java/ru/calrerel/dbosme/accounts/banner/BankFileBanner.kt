/*
 * A Parcelable pair of title and subtitle for a bank-file banner.
 */
package ru.calrerel.dbosme.accounts.banner

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BankFileBanner(
    val title: String,
    val subtitle: String,
) : Parcelable
