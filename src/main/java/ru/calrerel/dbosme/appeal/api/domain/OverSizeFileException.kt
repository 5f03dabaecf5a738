/*
 * Thrown, without a message, when the legacy URI copy exceeds its chunk limit.
 */
package ru.calrerel.dbosme.appeal.api.domain

class OverSizeFileException : Exception()
