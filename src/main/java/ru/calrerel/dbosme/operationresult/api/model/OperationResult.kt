/*
 * Carries the data shown for a finished operation, parcelized, with every field mutable.
 */
package ru.calrerel.dbosme.operationresult.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only title, titleColor, clickableText and templateSaved default to null; message and subTitle
 * must be given.
 */
@Parcelize
data class OperationResult constructor(
        var hasSuccess: Boolean,
        var iconResult: Int,
        var iconAction: Int,
        var message: String,
        var title: String? = null,
        var titleColor: Int? = null,
        var subTitle: String,
        var clickableText: String? = null,
        var actionType: ActionOperationType,
        var templateSaved: String? = null,
) : Parcelable
