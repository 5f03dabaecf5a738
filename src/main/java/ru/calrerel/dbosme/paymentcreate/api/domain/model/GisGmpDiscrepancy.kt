/*
 * Parcelable contract for one GisGmp discrepancy: the field name and value, a message and a
 * message description.
 */
package ru.calrerel.dbosme.paymentcreate.api.domain.model

import android.os.Parcelable

interface GisGmpDiscrepancy : Parcelable {
    val filedName: String
    val filedValue: String
    val message: String
    val messageDesc: String
}
