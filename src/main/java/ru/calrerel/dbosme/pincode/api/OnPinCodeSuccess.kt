/*
 * Single-method callback that a caller implements to be told of a successful login.
 */
package ru.calrerel.dbosme.pincode.api

interface OnPinCodeSuccess {
    fun onLoginSuccess()
}
