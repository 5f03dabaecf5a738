/*
 * Lists the three kinds of autofill change whose success message the SMS step can show.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation

enum class ScreenType {
    CONNECT,
    DISCONNECT,
    CHANGE,
}
