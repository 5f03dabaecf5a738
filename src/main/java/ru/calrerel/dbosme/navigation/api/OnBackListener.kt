/*
 * Lets a screen take part in handling the back action and report the outcome.
 */
package ru.calrerel.dbosme.navigation.api

interface OnBackListener {
    fun onBack(): Boolean
}
