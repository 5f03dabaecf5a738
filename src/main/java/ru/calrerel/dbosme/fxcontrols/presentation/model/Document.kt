/*
 * Parcelable description of an attached file shown to the user.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Document(
    val title: String,
    val sizeMb: String,
    val fileIcon: Int,
    val uri: String
) : Parcelable
