package com.dradadex.sdk

object AppVisibilityTracker {
    enum class AppState {
        FOREGROUND_VISIBLE, BACKGROUND
    }

    /**
     * Stays BACKGROUND until something sets it otherwise.
     */
    @JvmStatic
    var state: AppState = AppState.BACKGROUND
}
