/*
 * Holds a RecyclerView adapter's saved Parcelable state as one immutable value.
 */
package ru.calrerel.dbosme.accounts.view

import android.os.Parcelable

class OperationSheetSavedState(val adapterState: Parcelable)
