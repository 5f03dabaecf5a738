package ru.calrerel.dbosme.framework.compose.dialog

/**
 * Full screen type for bottom sheet
 */
enum class FullScreenType {
    NONE,
    HEADER,
    SCROLLABLE_CONTENT
}
