/*
 * Groups a QR bitmap with an integer title, an integer description and two requisite items.
 */
package ru.calrerel.dbosme.requisites.viewmodel

import android.graphics.Bitmap

data class QrModel(
    val title: Int,
    val description: Int,
    val bitmap: Bitmap,
    val customerNameField: RequisitesItem,
    val accountNumberField: RequisitesItem
)
