/*
 * Marks statuses that describe sending several documents; sealed and Parcelable.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcelable

sealed interface MultipleDocumentsSentStatus : Parcelable
