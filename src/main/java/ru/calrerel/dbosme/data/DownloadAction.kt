package ru.calrerel.dbosme.data

/**
 * Value of the progress header; ProgressInterceptor reports progress only for TRUE.
 */
enum class DownloadAction {
    TRUE
}
