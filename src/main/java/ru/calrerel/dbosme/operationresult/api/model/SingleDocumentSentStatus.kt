/*
 * A single-document send status also counts as a multiple-documents status.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcelable

sealed interface SingleDocumentSentStatus: MultipleDocumentsSentStatus, Parcelable
