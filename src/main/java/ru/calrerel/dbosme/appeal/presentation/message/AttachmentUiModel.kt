/*
 * Immutable display data for one message attachment: name, type, formatted size, icon and download
 * flag.
 */
package ru.calrerel.dbosme.appeal.presentation.message

import androidx.annotation.DrawableRes

data class AttachmentUiModel(
    val fileId: String,
    val fileName: String,
    val fileType: String,
    val fileSize: String,
    @DrawableRes val icon: Int,
    val isDownloading: Boolean = false
)
