/*
 * Parcelable document attached to a credit inquiry, identified by its hash.
 */
package ru.calrerel.dbosme.credit.api.domain

import android.os.Parcelable

interface InquiryDocument : Parcelable {

    val hash: String
}
