/*
 * Sealed Parcelable base type for the rows of the credit list.
 */
package ru.calrerel.dbosme.credit.mainscreen.model

import android.os.Parcelable

internal sealed class CreditsListUiElement : Parcelable
