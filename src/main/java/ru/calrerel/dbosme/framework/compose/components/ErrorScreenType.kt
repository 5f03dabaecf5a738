package ru.calrerel.dbosme.framework.compose.components

/**
 * Type of error for representing on [ErrorScreenCell].
 * */
sealed class ErrorScreenType {
    /**
     * A null title or description makes ErrorScreenCell use its default resource for that field.
     */
    class GeneralError(val title: String? = null, val description: String? = null) : ErrorScreenType()

    /**
     * Carries no text, since its strings are fixed in ErrorScreenCell.
     */
    object NetworkError : ErrorScreenType()
}
