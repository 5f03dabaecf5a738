/*
 * Enabled-or-disabled flag with an empty companion object for extensions.
 */
package ru.telvolin.design.compose.enums

public enum class EnabledState {
    DISABLED,
    ENABLED
    ;

    public companion object
}
