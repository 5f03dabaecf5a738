/*
 * Pre-sign result carrying a phone string, declared Parcelable so it can travel in Android bundles
 * and arguments.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

import android.os.Parcelable

interface IVirtualCardPreSignResult: Parcelable {
    val phone: String
}
