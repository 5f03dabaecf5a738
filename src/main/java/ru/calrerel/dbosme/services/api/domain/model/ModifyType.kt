/*
 * Parcelable enum of two modification kinds, each with a short type string.
 */
package ru.calrerel.dbosme.services.api.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Модель типа модификации
 */
@Parcelize
enum class ModifyType(val type: String) : Parcelable {

    ADD("add"), DEL("del")
}
