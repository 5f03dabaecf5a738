/*
 * Holds string resource ids for an error title and message, plus a retry flag that is false by
 * default.
 */
package ru.calrerel.dbosme.services.presentation.model

import androidx.annotation.StringRes

class FileError(
    @StringRes val title: Int,
    @StringRes val msg: Int,
    val isRetry: Boolean = false
)
