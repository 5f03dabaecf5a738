package ru.telvolin.design.enums

/**
 * Look of a tab badge.
 */
enum class BadgeState {
    PRIMARY,
    SECONDARY
}
