/*
 * Single-method callback that a caller implements to be told of a logout.
 */
package ru.calrerel.dbosme.pincode.api

interface OnLogoutListener {
    fun onLogout()
}
